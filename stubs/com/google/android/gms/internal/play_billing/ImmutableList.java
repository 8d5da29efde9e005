// Stand-in for the Play Billing client and store; an Android build uses the real library.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.Collection;

/** An immutable list. */
public final class ImmutableList extends AbstractList {
    private final Object[] items;

    private ImmutableList(Object[] items) {
        this.items = items;
    }

    public static ImmutableList copyOf(Collection items) {
        return new ImmutableList(items.toArray());
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}

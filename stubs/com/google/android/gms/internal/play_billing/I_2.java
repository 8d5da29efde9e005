// Stand-in for a font-loading callback from the Play Billing library's internals, whose published
// jars lack this member; an Android build uses the real library.
package com.google.android.gms.internal.play_billing;

import android.graphics.Typeface;

/** Told when a requested font has loaded or failed. */
public abstract class I_2 {
    /** The font could not be loaded, for the given reason. */
    public abstract void o(int reason);

    /** The font loaded; synchronous is true when it was already at hand. */
    public abstract void p(Typeface typeface, boolean synchronous);
}

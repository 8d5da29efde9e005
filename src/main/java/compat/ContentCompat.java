package compat;

import android.view.View;

import java.util.WeakHashMap;

public class ContentCompat {
    /** Per-view state, dropped with the view. */
    public static final WeakHashMap<View, Object> viewMap = new WeakHashMap<>();
}

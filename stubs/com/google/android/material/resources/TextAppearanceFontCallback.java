// Stand-in for Material Components' TextAppearanceFontCallback, which can't be had here apart from
// the Chip it ships with; an Android build uses the real library.
package com.google.android.material.resources;

import android.graphics.Typeface;

/** Told when a requested font has loaded or failed. */
public abstract class TextAppearanceFontCallback {
    /** The font could not be loaded, for the given reason. */
    public abstract void onFontRetrievalFailed(int reason);

    /** The font loaded; synchronous is true when it was already at hand. */
    public abstract void onFontRetrieved(Typeface typeface, boolean synchronous);
}

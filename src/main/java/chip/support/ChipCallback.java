/*
 * Reacts to the end of a font load for chip text, in one of two forms picked by kind. With kind 0
 * the target is a Chip: a retrieved font makes the chip set its text again and request layout and
 * redraw, while a failure does nothing. With any other kind the target is a DrawableReference:
 * both outcomes mark it dirty and, if its drawableRef still yields a delegate, that ChipDrawable
 * recomputes its text and invalidates itself.
 */
package chip.support;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;
import com.google.android.material.chip.Chip;

import textdrawable.DrawableReference;
import textdrawable.TextDrawableDelegate;

public final class ChipCallback extends TextAppearanceFontCallback {
    /**
     * 0 means target is a Chip, and every other value means target is a DrawableReference; a
     * mismatch fails at the cast with ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ChipCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void reset(int attempt) {
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        switch (this.kind) {
            case 0:
                return;
            default:
                ((DrawableReference) this.target).dirty = true;
                // The dirty flag is set before the lookup, so it stays set even when no delegate
                // is left to refresh.
                TextDrawableDelegate delegate = ((DrawableReference) this.target).drawableRef.get();
                if (delegate != null) {
                    // The delegate must be a ChipDrawable; any other TextDrawableDelegate throws
                    // ClassCastException here.
                    ChipDrawable drawable = (ChipDrawable) delegate;
                    drawable.updateText();
                    drawable.invalidateSelf();
                    return;
                } else {
                    return;
                }
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean synchronous) {
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.target;
                ChipDrawable chipDrawable = chip.chipDrawable;
                CharSequence text;
                // Text the drawable holds but has not applied yet wins over what the view
                // currently shows, so setting the text again does not lose it.
                if (chipDrawable.textPending) {
                    text = chipDrawable.pendingText;
                } else {
                    text = chip.getText();
                }

                chip.setText(text);
                // requestLayout and invalidate follow so the view is measured and drawn again once
                // the font is in place.
                chip.requestLayout();
                chip.invalidate();
                break;
            default:
                // When the font was already at hand, the drawable form skips the update entirely.
                if (synchronous) {
                    return;
                }

                ((DrawableReference) this.target).dirty = true;
                TextDrawableDelegate textDelegate = ((DrawableReference) this.target).drawableRef.get();
                if (textDelegate != null) {
                    ChipDrawable textDrawable = (ChipDrawable) textDelegate;
                    textDrawable.updateText();
                    textDrawable.invalidateSelf();
                    return;
                }
        }
    }
}

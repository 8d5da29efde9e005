package chip.support;

import android.graphics.Typeface;

import com.google.android.gms.internal.play_billing.I_2;
import com.google.android.material.chip.Chip;

import textdrawable.DrawableReference;
import textdrawable.TransportContextBuilder;

/**
 * One class serves two targets chosen by kind. Kind 0 expects a Chip; any other kind expects a
 * DrawableReference whose drawable is a ChipDrawable. A target of the wrong type fails at the
 * casts.
 */
public final class ChipCallback extends I_2 {
    public final int kind;
    public final Object target;

    public ChipCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void reset(int attempt) {
    }

    @Override
    public final void o(int reason) {
        // Kind 0 ignores this callback; only the drawable form reacts.
        switch (this.kind) {
            case 0:
                return;
            default:
                ((DrawableReference) this.target).dirty = true;
                TransportContextBuilder delegate = (TransportContextBuilder) ((DrawableReference) this.target).drawableRef.get();
                if (delegate != null) {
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
    public final void p(Typeface typeface, boolean fake) {
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.target;
                ChipDrawable chipDrawable = chip.f;
                CharSequence text;
                // Pending text takes precedence over the chip's current text, so setting it again
                // does not lose it.
                if (chipDrawable.textPending) {
                    text = chipDrawable.pendingText;
                } else {
                    text = chip.getText();
                }

                // Setting the text again, then requesting layout and invalidating, makes the chip
                // measure and draw afresh.
                chip.setText(text);
                chip.requestLayout();
                chip.invalidate();
                break;
            default:
                // When fake is true, the drawable form skips the update entirely.
                if (fake) {
                    return;
                }

                ((DrawableReference) this.target).dirty = true;
                TransportContextBuilder textDelegate = (TransportContextBuilder) ((DrawableReference) this.target).drawableRef.get();
                if (textDelegate != null) {
                    ChipDrawable textDrawable = (ChipDrawable) textDelegate;
                    textDrawable.updateText();
                    textDrawable.invalidateSelf();
                    return;
                }
        }
    }
}

package chip.support;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import textdrawable.TextDrawableDelegate;

/** A chip's background: a rounded shape with its text. The outline is the Drawable's own. */
public class ChipDrawable extends Drawable implements TextDrawableDelegate {
    public boolean closeIconVisible;
    /** Set while pendingText waits for its font; updateText then takes it. */
    public boolean textPending;
    public CharSequence pendingText;
    /** The text drawn. */
    public CharSequence text;
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChipDrawable() {
        shapePaint.setColor(Color.LTGRAY);
    }

    /** Takes the pending text, now that its font is settled. */
    public void updateText() {
        if (textPending) {
            text = pendingText;
            textPending = false;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float r = b.height() / 2f;
        canvas.drawRoundRect(new RectF(b), r, r, shapePaint);
        if (text != null) {
            canvas.drawText(text, 0, text.length(), b.left + r, b.exactCenterY(), textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        shapePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        shapePaint.setColorFilter(filter);
        textPaint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

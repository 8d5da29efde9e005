/*
 * Margin layout params with no extra fields; the three constructors build them from a width and
 * height, from XML attributes, or from existing params.
 */
package chip.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ChipGroupLayoutParams extends ViewGroup.MarginLayoutParams {
    public ChipGroupLayoutParams(int width, int height) {
        super(width, height);
    }

    public ChipGroupLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ChipGroupLayoutParams(ViewGroup.LayoutParams params) {
        super(params);
    }
}

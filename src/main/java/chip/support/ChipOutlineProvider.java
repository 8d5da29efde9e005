/*
 * Gives the view outline of a chip by delegating to its ChipDrawable.
 */
package chip.support;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        ChipDrawable drawable = this.chip.chipDrawable;
        if (drawable != null) {
            drawable.getOutline(outline);
        } else {
            // Without a drawable the outline has alpha 0, so it casts no visible shadow.
            outline.setAlpha(0.0F);
        }

    }
}

// Stand-in for Material Components' Chip, whose published jars lack these members; an Android
// build uses the real library.
package com.google.android.material.chip;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;

import chip.support.ChipAccessibilityHelper;
import chip.support.ChipDrawable;
import chip.support.ChipOutlineProvider;

/** A checkable chip drawn by its ChipDrawable, with an optional close icon at its end. */
public class Chip extends CheckBox {
    /** Empty bounds. */
    public static final Rect EMPTY_BOUNDS = new Rect();
    public ChipDrawable chipDrawable;
    /** Listener for clicks on the close icon. */
    public View.OnClickListener onCloseIconClickListener;
    private CharSequence closeIconContentDescription;
    private OnCheckedChangeListener internalListener;

    public Chip(Context context) {
        super(context);
        chipDrawable = new ChipDrawable();
        setBackground(chipDrawable);
        setAccessibilityDelegate(new ChipAccessibilityHelper(this, this));
        setOutlineProvider(new ChipOutlineProvider(this));
    }

    /** Whether the chip shows a close icon. */
    public boolean hasCloseIcon() {
        return chipDrawable != null && chipDrawable.closeIconVisible;
    }

    /** The close icon's bounds: a square at the chip's end; empty without a close icon. */
    public static Rect getCloseIconTouchBounds(Chip chip) {
        if (!chip.hasCloseIcon()) {
            return new Rect();
        }
        int width = chip.getWidth();
        return new Rect(width - chip.getHeight(), 0, width, chip.getHeight());
    }

    public void setCloseIconVisible(boolean visible) {
        chipDrawable.closeIconVisible = visible;
    }

    public void setOnCloseIconClickListener(View.OnClickListener listener) {
        onCloseIconClickListener = listener;
    }

    public CharSequence getCloseIconContentDescription() {
        return closeIconContentDescription;
    }

    public void setCloseIconContentDescription(CharSequence description) {
        closeIconContentDescription = description;
    }

    /** The group's listener, told of check changes besides the app's own. */
    public void setOnCheckedChangeListenerInternal(OnCheckedChangeListener listener) {
        internalListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && internalListener != null) {
            internalListener.onCheckedChanged(this, checked);
        }
    }
}

// Stand-in for Material Components' ChipGroup, whose published jars lack these members; an Android
// build uses the real library.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import chip.support.ChipGroupCheckListener;
import chip.support.ChipGroupHierarchyListener;
import chip.support.ChipGroupLayoutParams;

import java.util.ArrayList;
import java.util.List;

/** Lays chips out in rows that wrap, and keeps their selection. */
public class ChipGroup extends ViewGroup {
    /** Single selection: checking a chip unchecks the one checked before. */
    public boolean singleSelection;
    /** Selection required: the last checked chip stays checked. */
    public boolean selectionRequired;
    public final ChipGroupCheckListener checkedStateTracker = new ChipGroupCheckListener(this);
    /** Id of the checked chip, -1 for none. */
    public int checkedId = -1;
    /** Set while the group changes a chip itself, so the change is ignored. */
    public boolean protectFromCheckedChange;
    private final ChipGroupHierarchyListener hierarchyListener = new ChipGroupHierarchyListener(this);

    public ChipGroup(Context context) {
        super(context);
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    /** The app's listener still hears every add and remove, after the group's handling. */
    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        hierarchyListener.previousListener = listener;
    }

    public List<Integer> getCheckedChipIds() {
        List<Integer> ids = new ArrayList<>();
        for (int k = 0; k < getChildCount(); k++) {
            View child = getChildAt(k);
            if (child instanceof Chip && ((Chip) child).isChecked()) {
                ids.add(child.getId());
            }
        }
        return ids;
    }

    /** Sets the checked state of the chip with this id, ignoring the change it causes. */
    public void setCheckedStateForView(int id, boolean checked) {
        View child = findViewById(id);
        if (child instanceof Chip) {
            protectFromCheckedChange = true;
            ((Chip) child).setChecked(checked);
            protectFromCheckedChange = false;
        }
    }

    /** Records the checked id. */
    public static void setCheckedId(ChipGroup group, int id) {
        group.checkedId = id;
    }

    /** Checks the chip with this id; with single selection the one checked before is unchecked. */
    public void check(int id) {
        if (id == checkedId) {
            return;
        }
        if (checkedId != -1 && singleSelection) {
            setCheckedStateForView(checkedId, false);
        }
        if (id != -1) {
            setCheckedStateForView(id, true);
        }
        setCheckedId(this, id);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ChipGroupLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams params) {
        return new ChipGroupLayoutParams(params);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new ChipGroupLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams params) {
        return params instanceof ChipGroupLayoutParams;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        for (int k = 0; k < getChildCount(); k++) {
            measureChildWithMargins(getChildAt(k), widthSpec, 0, heightSpec, 0);
        }
        int padding = getPaddingLeft() + getPaddingRight();
        int maxWidth = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthSpec) - padding;
        int[] size = flow(maxWidth, false);
        setMeasuredDimension(resolveSize(size[0] + padding, widthSpec),
                resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        flow(right - left - getPaddingLeft() - getPaddingRight(), true);
    }

    /** Walks the children in rows that wrap at maxWidth, placing them when layout is set; returns {width, height}. */
    private int[] flow(int maxWidth, boolean layout) {
        int x = 0, y = 0, rowHeight = 0, width = 0;
        for (int k = 0; k < getChildCount(); k++) {
            View child = getChildAt(k);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams p = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
            int outer = p.leftMargin + cw + p.rightMargin;
            if (x > 0 && x + outer > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            if (layout) {
                int left = getPaddingLeft() + x + p.leftMargin, top = getPaddingTop() + y + p.topMargin;
                child.layout(left, top, left + cw, top + ch);
            }
            x += outer;
            width = Math.max(width, x);
            rowHeight = Math.max(rowHeight, p.topMargin + ch + p.bottomMargin);
        }
        return new int[] {width, y + rowHeight};
    }
}

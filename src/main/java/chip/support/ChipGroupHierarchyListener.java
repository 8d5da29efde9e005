/*
 * Keeps chips added straight to a ChipGroup wired into its check tracking and unwires them on
 * removal, then forwards every add and remove event to previousListener.
 */
package chip.support;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import compat.ViewIdGenerator;

public final class ChipGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    /**
     * Chained listener; null means events stop here, otherwise it receives each event after this
     * class has done its own work.
     */
    public ViewGroup.OnHierarchyChangeListener previousListener;
    public final ChipGroup group;

    public ChipGroupHierarchyListener(ChipGroup group) {
        this.group = group;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        ChipGroup group = this.group;
        if (parent == group && child instanceof Chip) {
            // A chip with no id gets a generated one first, because both check() and the
            // checked-state tracker identify chips by id.
            if (child.getId() == View.NO_ID) {
                child.setId(ViewIdGenerator.generate());
            }

            Chip chip = (Chip) child;
            // A chip added already checked passes its id to the group's check.
            if (chip.isChecked()) {
                ChipGroup castParent = (ChipGroup) parent;
                castParent.check(chip.getId());
            }

            chip.setOnCheckedChangeListenerInternal(group.checkedStateTracker);
        }

        ViewGroup.OnHierarchyChangeListener listener = this.previousListener;
        if (listener != null) {
            listener.onChildViewAdded(parent, child);
        }

    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        // Removal detaches the tracker, so a chip moved elsewhere no longer changes this group's
        // checked state.
        if (parent == this.group && child instanceof Chip) {
            ((Chip) child).setOnCheckedChangeListenerInternal(null);
        }

        ViewGroup.OnHierarchyChangeListener listener = this.previousListener;
        if (listener != null) {
            listener.onChildViewRemoved(parent, child);
        }

    }
}

package chip.support;

import android.widget.CompoundButton;

import com.google.android.material.chip.ChipGroup;

public final class ChipGroupCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ChipGroup group;

    public ChipGroupCheckListener(ChipGroup group) {
        this.group = group;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        ChipGroup group = this.group;
        // While group.protectFromCheckedChange is set, every check change is ignored.
        if (group.protectFromCheckedChange) {
            return;
        }
        // When nothing is checked and group.selectionRequired is set, the group gets (id, true) and
        // group.checkedId takes this id.
        if (group.getCheckedChipIds().isEmpty() && group.selectionRequired) {
            group.setCheckedStateForView(button.getId(), true);
            group.checkedId = button.getId();
            return;
        }
        int id = button.getId();
        if (isChecked) {
            int checkedId = group.checkedId;
            // With group.singleSelection set, a different stored id is passed to setCheckedStateForView
            // with false before the new id is recorded.
            if (checkedId != -1 && checkedId != id && group.singleSelection) {
                group.setCheckedStateForView(checkedId, false);
            }

            ChipGroup.setCheckedId(group, id);
        } else if (group.checkedId == id) {
            ChipGroup.setCheckedId(group, -1);
        }

    }
}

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
        // While group.m is set, every check change is ignored.
        if (group.m) {
            return;
        }
        // When nothing is checked and group.i is set, the group gets (id, true) and group.l takes
        // this id.
        if (group.getCheckedChipIds().isEmpty() && group.i) {
            group.c(button.getId(), true);
            group.l = button.getId();
            return;
        }
        int id = button.getId();
        if (isChecked) {
            int checkedId = group.l;
            // With group.h set, a different stored id is passed to c with false before the new id
            // is recorded.
            if (checkedId != -1 && checkedId != id && group.h) {
                group.c(checkedId, false);
            }

            ChipGroup.a(group, id);
        } else if (group.l == id) {
            ChipGroup.a(group, -1);
        }

    }
}

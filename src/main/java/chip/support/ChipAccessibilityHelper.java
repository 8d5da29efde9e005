/*
 * Exposes a chip to accessibility services as TouchHelper virtual views, where id 1 stands for the
 * close icon and id 0 gets no description or bounds of its own. getVisibleVirtualViewIds decides
 * which ids exist, and populateNodeForVirtualView then fills the node for each reported id.
 */
package chip.support;

import android.content.Context;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

import nodeinfo.NodeAction;
import nodeinfo.NodeInfo;
import touch.TouchHelper;

public final class ChipAccessibilityHelper extends TouchHelper {
    public final Chip chip;

    /**
     * The host is handed to TouchHelper, while chip is the object queried for close-icon state,
     * text and bounds; the two may be different objects.
     */
    public ChipAccessibilityHelper(Chip chip, Chip host) {
        super(host);
        this.chip = chip;
    }

    @Override
    public final void getVisibleVirtualViewIds(ArrayList virtualViewIds) {
        // Virtual view 0 is always reported. Id 1 is added only when chip.hasCloseIcon() holds, the
        // drawable exists with its close icon visible, and chip.onCloseIconClickListener is non-null.
        virtualViewIds.add(0);
        Chip chip = this.chip;
        if (chip.hasCloseIcon()) {
            ChipDrawable drawable = chip.chipDrawable;
            if (drawable != null && drawable.closeIconVisible && chip.onCloseIconClickListener != null) {
                virtualViewIds.add(1);
            }
        }

    }

    @Override
    public final void populateNodeForVirtualView(int virtualViewId, NodeInfo node) {
        AccessibilityNodeInfo info = node.info;
        if (virtualViewId == 1) {
            Chip chip = this.chip;
            CharSequence closeIconDescription = chip.getCloseIconContentDescription();
            if (closeIconDescription != null) {
                info.setContentDescription(closeIconDescription);
            } else {
                CharSequence text = chip.getText();
                Context context = chip.getContext();
                if (TextUtils.isEmpty(text)) {
                    text = "";
                }

                // Without an explicit close-icon description, a string resource is formatted with
                // the chip text, null or empty text becomes "", and trim drops whitespace left
                // around the placeholder.
                String description = context.getString(2131755190, text);
                info.setContentDescription(description.trim());
            }

            // The node's bounds are the close icon's touch area, so exploration by touch lands on
            // the icon rather than the whole chip.
            info.setBoundsInParent(Chip.getCloseIconTouchBounds(chip));
            node.addAction(NodeAction.ACTION_CLICK);
            info.setEnabled(chip.isEnabled());
        } else {
            // Every id other than 1 gets an empty description and empty bounds.
            info.setContentDescription("");
            info.setBoundsInParent(Chip.EMPTY_BOUNDS);
        }
    }
}

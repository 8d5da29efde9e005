/*
 * Wraps one platform AccessibilityAction so that NodeInfo.addAction can add it to a node;
 * ACTION_CLICK is a shared instance for the click action.
 */
package nodeinfo;

import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

/** An action a node offers. */
public class NodeAction {
    public static final NodeAction ACTION_CLICK = new NodeAction(AccessibilityAction.ACTION_CLICK);

    public final AccessibilityAction action;

    public NodeAction(AccessibilityAction action) {
        this.action = action;
    }
}

package nodeinfo;

import android.view.accessibility.AccessibilityNodeInfo;

/** Wraps the platform node being filled in. */
public class NodeInfo {
    public final AccessibilityNodeInfo info;

    public NodeInfo(AccessibilityNodeInfo info) {
        this.info = info;
    }

    public void addAction(NodeAction action) {
        info.addAction(action.action);
    }
}

/*
 * Serves its host's accessibility nodes through one provider. Asked for the host's own id, it
 * returns the host's node with each visible virtual view added as a child. Asked for any other id,
 * it returns a node parented to the host, which the subclass fills in. Subclasses supply the
 * visible ids and each virtual view's contents.
 */
package touch;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.ArrayList;

import nodeinfo.NodeInfo;

/** Accessibility delegate that exposes parts of its host as virtual views. */
public abstract class TouchHelper extends View.AccessibilityDelegate {
    public final View host;
    private final AccessibilityNodeProvider provider = new AccessibilityNodeProvider() {
        @Override
        public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
            // HOST_VIEW_ID is the provider's constant for a request about the host itself.
            if (virtualViewId == HOST_VIEW_ID) {
                AccessibilityNodeInfo info = new AccessibilityNodeInfo(host);
                host.onInitializeAccessibilityNodeInfo(info);
                ArrayList<Integer> ids = new ArrayList<>();
                // The id list is rebuilt on every request, so the children follow the subclass's
                // current state.
                getVisibleVirtualViewIds(ids);
                for (int id : ids) {
                    info.addChild(host, id);
                }
                return info;
            }
            AccessibilityNodeInfo info = new AccessibilityNodeInfo(host, virtualViewId);
            // Links the virtual node back to the host so services can walk up from it.
            info.setParent(host);
            populateNodeForVirtualView(virtualViewId, new NodeInfo(info));
            return info;
        }
    };

    public TouchHelper(View host) {
        this.host = host;
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
        return provider;
    }

    /** Adds the ids of the virtual views now shown. */
    public abstract void getVisibleVirtualViewIds(ArrayList virtualViewIds);

    /** Fills in the node of one virtual view. */
    public abstract void populateNodeForVirtualView(int virtualViewId, NodeInfo node);
}

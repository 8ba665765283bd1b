// Stand-in for androidx's AccessibilityNodeInfoCompat: wraps a platform node.
package a11y;

import android.view.accessibility.AccessibilityNodeInfo;

public class NodeInfo {
    public final AccessibilityNodeInfo info;

    public NodeInfo(AccessibilityNodeInfo info) { this.info = info; }

    public void addAction(NodeAction action) { info.addAction(action.action); }
}

// Stand-in for androidx's AccessibilityActionCompat: wraps a platform action; the default one is a click.
package a11y;

import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

public class NodeAction {
    public static final NodeAction DEFAULT_ACTION = new NodeAction(AccessibilityAction.ACTION_CLICK);
    public final AccessibilityAction action;

    public NodeAction(AccessibilityAction action) { this.action = action; }
}

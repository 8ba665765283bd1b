// Stand-in for androidx's ExploreByTouchHelper: the subclass lists a host view's virtual children and fills their nodes.
package touch;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.ArrayList;

public abstract class VirtualViewHelper {
    public final View host;

    public VirtualViewHelper(View host) { this.host = host; }

    public abstract void collectVirtualViewIds(ArrayList virtualViewIds);

    public abstract void fillVirtualViewNode(int virtualViewId, AccessibilityNodeInfoCompat node);
}

// Stand-in for androidx's ExploreByTouchHelper: the subclass lists a host view's virtual children and fills their nodes.
package touch;

import a11y.NodeInfo;

import android.view.View;

import java.util.ArrayList;

public abstract class VirtualViewHelper {
    public final View host;

    public VirtualViewHelper(View host) { this.host = host; }

    public abstract void collectVirtualViewIds(ArrayList virtualViewIds);

    public abstract void fillVirtualViewNode(int virtualViewId, NodeInfo node);
}

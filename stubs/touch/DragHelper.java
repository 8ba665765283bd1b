// Stand-in for androidx's ViewDragHelper: keeps settling while its scroller runs.
package touch;

import android.content.Context;
import android.widget.OverScroller;

public class DragHelper {
    public final OverScroller scroller;

    public DragHelper(Context context) { scroller = new OverScroller(context); }

    public boolean continueSettling() { return scroller.computeScrollOffset(); }
}

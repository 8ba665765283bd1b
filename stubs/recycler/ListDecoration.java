// Stand-in for RecyclerView.ItemDecoration under its shrunk name; subclasses draw in onDraw(Canvas, RecyclerView).
package recycler;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ListDecoration extends RecyclerView.ItemDecoration {
}

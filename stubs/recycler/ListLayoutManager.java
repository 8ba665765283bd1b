// Stand-in for RecyclerView.LayoutManager's shrunk surface: the size it was laid out at.
package recycler;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ListLayoutManager extends RecyclerView.LayoutManager {
    public int width;
    public int height;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() { return new RecyclerView.LayoutParams(-2, -2); }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        width = getWidth();
        height = getHeight();
    }
}

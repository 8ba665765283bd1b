// Stand-in for Material's CarouselLayoutManager: its orientation, and orientationHelper, the bounds helper for that
// orientation.
package com.google.android.material.carousel;

import android.view.View;

import carousel.CarouselScrollBounds;

import recycler.ListLayoutManager;

public class CarouselLayoutManager extends ListLayoutManager {
    public final int orientation;
    public CarouselOrientationHelper orientationHelper;

    /** orientation 0 is horizontal, 1 vertical. */
    public CarouselLayoutManager(int orientation) {
        this.orientation = orientation;
        orientationHelper = new CarouselScrollBounds(this, orientation == 0 ? 1 : 0); // mode 1 is the horizontal helper
    }

    /** Whether the carousel scrolls horizontally. */
    public boolean isHorizontal() { return orientation == 0; }

    /** Whether it is laid out right to left. */
    public boolean isLayoutRtl() { return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL; }

    /** Refreshes the keylines after a size change: lays out again. */
    public void refreshKeylineState() { requestLayout(); }
}

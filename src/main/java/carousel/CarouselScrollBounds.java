/*
 * Supplies the edges of the parent area for a carousel orientation helper, reading size and
 * padding from the layout manager on each call. Mode 0 applies padding only on the left and right;
 * every other mode applies it only on the top and bottom.
 */
package carousel;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.carousel.CarouselOrientationHelper;

import recycler.ListLayoutManager;

public final class CarouselScrollBounds extends CarouselOrientationHelper {
    public final int mode;
    public final CarouselLayoutManager manager;

    public CarouselScrollBounds(CarouselLayoutManager manager, int mode) {
        // Mode 1 passes 0 to the superclass as its first argument, and every other mode passes 1.
        super(mode == 1 ? 0 : 1, 2);
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final int getParentBottom() {
        // Each edge is a coordinate measured from the parent's top-left corner, so bottom and
        // right are positions rather than inset sizes.
        switch (mode) {
            case 0:
                return this.manager.height;
            default:
                // Outside mode 0 the bottom edge sits above the bottom padding, while mode 0
                // reports the full height.
                ListLayoutManager manager = this.manager;
                return manager.height - manager.getPaddingBottom();
        }
    }

    @Override
    public final int getParentLeft() {
        switch (this.mode) {
            case 0:
                return this.manager.getPaddingLeft();
            default:
                return 0;
        }
    }

    @Override
    public final int getParentRight() {
        switch (this.mode) {
            case 0:
                ListLayoutManager manager = this.manager;
                return manager.width - manager.getPaddingRight();
            default:
                return this.manager.width;
        }
    }

    @Override
    public final int getParentStart() {
        switch (this.mode) {
            case 0:
                return 0;
            default:
                CarouselLayoutManager manager = this.manager;
                // Zero unless isLayoutRtl() holds, in which case it is the full width.
                return manager.isLayoutRtl() ? manager.width : 0;
        }
    }

    @Override
    public final int getParentTop() {
        switch (this.mode) {
            case 0:
                return 0;
            default:
                return this.manager.getPaddingTop();
        }
    }
}

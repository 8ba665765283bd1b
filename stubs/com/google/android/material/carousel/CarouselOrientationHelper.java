// Stand-in for Material's CarouselOrientationHelper: the parent's bottom, left, right, start and top for one
// orientation.
package com.google.android.material.carousel;

public abstract class CarouselOrientationHelper {
    public CarouselOrientationHelper(int orientation, int kind) {}

    public abstract int getParentBottom();

    public abstract int getParentLeft();

    public abstract int getParentRight();

    public abstract int getParentStart();

    public abstract int getParentTop();
}

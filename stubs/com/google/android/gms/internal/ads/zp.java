// Stand-in for Material's CarouselOrientationHelper (under the ads SDK's shrunk name): the parent's bottom (a), left (b),
// right (c), start (d) and top (e) for one orientation.
package com.google.android.gms.internal.ads;

public abstract class zp {
    public zp(int orientation, int kind) {}

    public abstract int a();

    public abstract int b();

    public abstract int c();

    public abstract int d();

    public abstract int e();
}

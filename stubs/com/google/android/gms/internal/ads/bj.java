// Stand-in for the ads SDK's pair of a value (a) and the executor it runs on (b).
package com.google.android.gms.internal.ads;

public final class bj {
    public final Object a;
    public final Gd b;

    public bj(Object a, Gd b) {
        this.a = a;
        this.b = b;
    }
}

// Stand-in for the ads SDK's executors: a is the shared one.
package com.google.android.gms.internal.ads;

public final class Hd {
    public static final Gd a = new Gd();
}

// Stand-in for the ads SDK's client library version holder.
package com.google.android.gms.internal.ads;

public final class T5 {
    public static int w = 1;
}

// Stand-in for the ads SDK's preconditions: D is a null check.
package com.google.android.gms.internal.ads;

public final class xt {
    public static Object D(Object value) {
        if (value == null) throw new NullPointerException();
        return value;
    }
}

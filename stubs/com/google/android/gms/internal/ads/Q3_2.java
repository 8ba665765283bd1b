// Stand-in for Kotlin's FallbackThreadLocalRandom store (under the ads SDK's shrunk name): one Random per thread.
package com.google.android.gms.internal.ads;

import java.util.Random;

public final class Q3_2 extends ThreadLocal {
    public Q3_2(int kind) {}

    @Override
    protected Object initialValue() { return new Random(); }
}

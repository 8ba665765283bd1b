// Stand-in for the ads SDK's entry point: initialize() only records that the SDK was started.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}

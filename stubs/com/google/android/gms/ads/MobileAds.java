// Stand-in for the ads SDK's entry point: initialize() has nothing to start here.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static void initialize(Context context) {
    }
}

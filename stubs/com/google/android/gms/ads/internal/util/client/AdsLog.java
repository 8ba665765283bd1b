// Stand-in for the ads SDK's logger (an internal type without a public name).
package com.google.android.gms.ads.internal.util.client;

import android.util.Log;

public final class AdsLog {
    public static void debug(String message) {
        Log.d("Ads", message);
    }

    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}

// Stand-in for the ads SDK's LoadAdError: made from a code and a message, which nothing reads.
package com.google.android.gms.ads;

public final class LoadAdError {
    public LoadAdError(int code, String message) {
    }
}

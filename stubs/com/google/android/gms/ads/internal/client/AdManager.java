// Stand-in for the ads SDK's interstitial manager (an internal type without a public name): holds the full-screen
// callback registered on an ad.
package com.google.android.gms.ads.internal.client;

public class AdManager {
    public FullScreenContentCallbackWrapper fullScreenContentCallback;

    public void setFullScreenContentCallback(FullScreenContentCallbackWrapper callback) {
        fullScreenContentCallback = callback;
    }
}

// Stand-in for the ads SDK's InterstitialAdLoadCallback.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    /** Loaded: the ad is an InterstitialAd. */
    public void onAdLoaded(Object ad) {}
    /** Failed to load. */
    public void onAdFailedToLoad(LoadAdError error) {}
}

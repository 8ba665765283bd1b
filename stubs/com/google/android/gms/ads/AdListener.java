// Stand-in for the ads SDK's AdListener: the events an ad view reports.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Clicked. */
    public void onAdClicked() {}
    /** Closed. */
    public void onAdClosed() {}
    /** Failed to load. */
    public void onAdFailedToLoad(LoadAdError error) {}
    /** Loaded. */
    public void onAdLoaded() {}
    /** Impression. */
    public void onAdImpression() {}
    /** Opened. */
    public void onAdOpened() {}
}

// Stand-in for the ads SDK's FullScreenContentCallback: what a shown interstitial reports.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    /** Clicked. */
    public void onAdClicked() {}
    /** Dismissed. */
    public void onAdDismissedFullScreenContent() {}
    /** Failed to show. */
    public void onAdFailedToShowFullScreenContent() {}
    /** Impression. */
    public void onAdImpression() {}
    /** Shown. */
    public void onAdShowedFullScreenContent() {}
}

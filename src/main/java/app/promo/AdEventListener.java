/*
 * Counts banner and secondary-ad events from the Google Mobile Ads AdListener for an owning
 * AdPubliAdapter, and mode picks which ad an instance serves: 0 for the banner, any other value
 * for the secondary ad. A load adds to a static pending counter on AdPubliAdapter and stamps the
 * owner's load time. A click moves every pending counter into its total, counts the click and
 * clears countsChanged, while a load failure resets the owner's state for that ad. The counters
 * are static, so every listener and adapter instance shares them.
 */
package app.promo;

import logging.ErrorLogger;

import alarm.AdPubliAdapter;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdEventListener extends AdListener {
    public final int mode;
    public final AdPubliAdapter owner;

    public AdEventListener(AdPubliAdapter owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onAdClicked() {
        switch (mode) {
            case 0:
                try {
                    // A click settles all four pending counters, not just the banner's. For
                    // example, bannerLoadPending 3 and bannerLoadTotal 10 become 0 and 13 before
                    // the click total rises by one.
                    AdPubliAdapter.bannerLoadTotal += AdPubliAdapter.bannerLoadPending;
                    AdPubliAdapter.bannerLoadPending = 0L;
                    AdPubliAdapter.bannerClickTotal += 1L;
                    AdPubliAdapter.interstitialImpressionTotal += AdPubliAdapter.interstitialImpressionPending;
                    AdPubliAdapter.interstitialImpressionPending = 0L;
                    AdPubliAdapter.otherAdTotal += AdPubliAdapter.otherAdPending;
                    AdPubliAdapter.otherAdPending = 0L;
                    AdPubliAdapter.secondaryLoadTotal += AdPubliAdapter.secondaryLoadPending;
                    AdPubliAdapter.secondaryLoadPending = 0L;
                    AdPubliAdapter.countsChanged = false;
                } catch (Exception e) {
                    Log.getStackTraceString(e);
                    ErrorLogger.logDebug();
                }
                break;
            default:
                try {
                    AdPubliAdapter.bannerLoadTotal += AdPubliAdapter.bannerLoadPending;
                    AdPubliAdapter.bannerLoadPending = 0L;
                    AdPubliAdapter.interstitialImpressionTotal += AdPubliAdapter.interstitialImpressionPending;
                    AdPubliAdapter.interstitialImpressionPending = 0L;
                    AdPubliAdapter.otherAdTotal += AdPubliAdapter.otherAdPending;
                    AdPubliAdapter.otherAdPending = 0L;
                    AdPubliAdapter.secondaryLoadTotal += AdPubliAdapter.secondaryLoadPending;
                    AdPubliAdapter.secondaryLoadPending = 0L;
                    // This is the same settling as the banner branch, but the click is charged to
                    // secondaryClickTotal after the pending counters have moved.
                    AdPubliAdapter.secondaryClickTotal += 1L;
                    AdPubliAdapter.countsChanged = false;
                } catch (Exception e) {
                    ErrorLogger.logError("Error_MLGA_AdPubliAdapt:onAdDismissedFullScreenContent", Log.getStackTraceString(e));
                }
                break;
        }
    }

    @Override
    public final void onAdClosed() {
        // Close, impression and open events read mode and do nothing else, so they change no
        // counter or flag.
        int i = mode;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        switch (mode) {
            case 0:
                AdPubliAdapter adapter = owner;
                try {
                    adapter.bannerLoaded = false;
                    // The flag is cleared before the owner's failure handler runs, so that handler
                    // sees the banner as not loaded.
                    adapter.onBannerLoadFailed();
                } catch (Exception e) {
                    Log.getStackTraceString(e);
                    ErrorLogger.logDebug();
                }
                break;
            default:
                AdPubliAdapter adapter2 = owner;
                try {
                    // For every non-banner mode, dropping the owner's reference to the secondary
                    // ad is the whole failure response; no handler is called.
                    adapter2.secondaryAd = null;
                } catch (Exception e) {
                    ErrorLogger.logError("Error_MLGA_AdPubliAdapt:onAdDismissedFullScreenContent", Log.getStackTraceString(e));
                }
                break;
        }
    }

    @Override
    public final void onAdLoaded() {
        switch (mode) {
            case 0:
                AdPubliAdapter adapter = owner;
                try {
                    adapter.bannerLoaded = true;
                    // A load stays pending until a click settles it into bannerLoadTotal.
                    AdPubliAdapter.bannerLoadPending += 1L;
                    adapter.bannerLoadTime = System.currentTimeMillis();
                } catch (Exception e) {
                    Log.getStackTraceString(e);
                    ErrorLogger.logDebug();
                }
                break;
            default:
                AdPubliAdapter adapter2 = owner;
                try {
                    // getClass() throws NullPointerException when owner is null, and the catch
                    // below logs it before any counter changes.
                    adapter2.getClass();
                    AdPubliAdapter.secondaryLoadPending += 1L;
                    adapter2.getClass();
                    adapter2.secondaryLoadTime = System.currentTimeMillis();
                } catch (Exception e) {
                    ErrorLogger.logError("Error_MLGA_AdPubliAdapt:onAdDismissedFullScreenContent", Log.getStackTraceString(e));
                }
                break;
        }
    }

    @Override
    public final void onAdImpression() {
        int i = mode;
    }

    @Override
    public final void onAdOpened() {
        int i = mode;
    }
}

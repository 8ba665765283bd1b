/*
 * Relays full-screen ad lifecycle events to one of two targets, chosen by the constructor. Built
 * from an InterstitialLoadCallback, it updates the static AdPubliAdapter counters and the
 * interstitialReady flag on the callback's owner, and it runs the owner's dismissal handler. Built
 * from a MediationInterstitialListener, it forwards dismissal and showing through that listener's
 * w field, with a main-thread check, and ignores the other events. Each branch casts target back
 * to the type its constructor stored, so mode and target must stay paired.
 */
package app.promo;

import logging.ErrorLogger;

import alarm.AdPubliAdapter;

import android.os.RemoteException;
import android.util.Log;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.internal.util.client.AdsLog;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.Qa;
import com.google.android.gms.internal.ads.kr;

/**
 * Mode 0 relays interstitial events to the callback's owner and the shared counters; mode 1 acts
 * only in onAdDismissedFullScreenContent() and onAdShowedFullScreenContent(), on the listener
 * passed to the second constructor.
 */
public final class AdEventRelay extends FullScreenContentCallback {
    /**
     * Holds an InterstitialLoadCallback when mode is 0 and a MediationInterstitialListener when
     * mode is 1, and each branch casts it to match.
     */
    public final Object target;
    public final int mode;

    public AdEventRelay(InterstitialLoadCallback callback) {
        this.mode = 0;
        this.target = callback;
    }

    @Override
    public void onAdClicked() {
        switch (mode) {
            case 0:
                try {
                    // A click settles the banner, impression, other and secondary pending counters
                    // into their totals and counts one interstitial click. For example,
                    // interstitialImpressionPending 2 with a total of 5 ends as 0 and 7.
                    AdPubliAdapter.bannerLoadTotal += AdPubliAdapter.bannerLoadPending;
                    AdPubliAdapter.bannerLoadPending = 0L;
                    AdPubliAdapter.interstitialImpressionTotal += AdPubliAdapter.interstitialImpressionPending;
                    AdPubliAdapter.interstitialImpressionPending = 0L;
                    AdPubliAdapter.interstitialClickTotal += 1L;
                    AdPubliAdapter.otherAdTotal += AdPubliAdapter.otherAdPending;
                    AdPubliAdapter.otherAdPending = 0L;
                    AdPubliAdapter.secondaryLoadTotal += AdPubliAdapter.secondaryLoadPending;
                    AdPubliAdapter.secondaryLoadPending = 0L;
                    AdPubliAdapter.countsChanged = false;
                } catch (Exception e) {
                    ErrorLogger.logError("Error_MLGA_AdPubliAdapt:onAdClicked", Log.getStackTraceString(e));
                }
                break;
            default:
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent() {
        switch (mode) {
            case 0:
                try {
                    InterstitialLoadCallback callback = (InterstitialLoadCallback) target;
                    // A failed show only clears the owner's ready flag; nothing here reloads the
                    // ad.
                    callback.owner.interstitialReady = false;
                } catch (Exception e) {
                    ErrorLogger.logError("Error_MLGA_AdPubliAdapt:onAdFailedToShowFullScreenContent", Log.getStackTraceString(e));
                }
                break;
            default:
        }
    }

    @Override
    public void onAdImpression() {
        switch (mode) {
            case 0:
                try {
                    // The compound assignment yields the incremented pending count, which is
                    // reused below when countingMode is 2.
                    long impressions = AdPubliAdapter.interstitialImpressionPending += 1L;
                    AdPubliAdapter.bannerLoadTotal += AdPubliAdapter.bannerLoadPending;
                    AdPubliAdapter.bannerLoadPending = 0L;
                    AdPubliAdapter.secondaryLoadTotal += AdPubliAdapter.secondaryLoadPending;
                    AdPubliAdapter.secondaryLoadPending = 0L;
                    // With countingMode 2, impressions and other-ad counts are settled at once:
                    // pending 0 becomes 1, then the total grows by 1 and pending returns to 0. In
                    // any other counting mode the impression stays in pending until a click
                    // settles it.
                    if (AdPubliAdapter.countingMode == 2) {
                        AdPubliAdapter.interstitialImpressionTotal += impressions;
                        AdPubliAdapter.interstitialImpressionPending = 0L;
                        AdPubliAdapter.otherAdTotal += AdPubliAdapter.otherAdPending;
                        AdPubliAdapter.otherAdPending = 0L;
                    }
                } catch (Exception e) {
                    ErrorLogger.logError("Error_MLGA_AdPubliAdapt:onAdImpression", Log.getStackTraceString(e));
                }
                break;
            default:
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (mode) {
            case 0:
                try {
                    AdPubliAdapter adapter = ((InterstitialLoadCallback) target).owner;
                    // The ready flag is cleared before onInterstitialDismissed() runs, so that
                    // handler sees no interstitial available.
                    adapter.interstitialReady = false;
                    adapter.onInterstitialDismissed();
                } catch (Exception e) {
                    ErrorLogger.logError("Error_MLGA_AdPubliAdapt:onAdDismissedFullScreenContent", Log.getStackTraceString(e));
                }
                break;
            default:
                kr adView = (kr) ((MediationInterstitialListener) target);
                // Only RemoteException is caught in this branch, so a failed cast, or the
                // main-thread check throwing, propagates to whoever invoked the callback.
                Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
                AdsLog.debug("Adapter called onAdClosed.");
                try {
                    // keeps the RemoteException handler reachable for the compiler
                    if (false) {
                        throw (RemoteException) null;
                    }
                    ((Qa) adView.w).c();
                } catch (RemoteException e) {
                    AdsLog.warn("#007 Could not call remote method.", e);
                }
                break;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (mode) {
            case 0:
                try {
                    InterstitialLoadCallback callback = (InterstitialLoadCallback) target;
                    // Showing clears ready just as a failed show does, so a shown interstitial
                    // reads as not ready until InterstitialLoadCallback.onAdLoaded sets the flag
                    // again.
                    callback.owner.interstitialReady = false;
                } catch (Exception e) {
                    ErrorLogger.logError("Error_MLGA_AdPubliAdapt:onAdShowedFullScreenContent", Log.getStackTraceString(e));
                }
                break;
            default:
                // This forwards the same way as dismissal, but calls r() on the listener's w field
                // where dismissal calls c().
                kr adView = (kr) ((MediationInterstitialListener) target);
                Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
                AdsLog.debug("Adapter called onAdOpened.");
                try {
                    // keeps the RemoteException handler reachable for the compiler
                    if (false) {
                        throw (RemoteException) null;
                    }
                    ((Qa) adView.w).r();
                } catch (RemoteException e) {
                    AdsLog.warn("#007 Could not call remote method.", e);
                }
                break;
        }
    }

    public AdEventRelay(AbstractAdViewAdapter adapter, MediationInterstitialListener adListener) {
        this.mode = 1;
        this.target = adListener;
    }
}

/*
 * Receives the result of an interstitial load for an AdPubliAdapter. On success it stores the ad,
 * marks the owner ready, and registers a mode-0 AdEventRelay wrapped around this callback as the
 * ad's full-screen callback. Later show, click and dismiss events then reach the same owner
 * through this callback's owner field. On failure it clears both the ad and the ready flag.
 */
package app.promo;

import logging.ErrorLogger;

import alarm.AdPubliAdapter;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.internal.client.AdManager;
import com.google.android.gms.ads.internal.client.FullScreenContentCallbackWrapper;
import com.google.android.gms.ads.internal.util.client.AdsLog;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.internal.ads.ea;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdPubliAdapter owner;

    public InterstitialLoadCallback(AdPubliAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdLoaded(Object obj) {
        InterstitialAd ad = (InterstitialAd) obj;
        AdPubliAdapter adapter = owner;
        try {
            adapter.interstitialReady = true;
            adapter.interstitialAd = (ea) ad;
            AdEventRelay relay = new AdEventRelay(this);
            ea loadedAd = (ea) ad;
            loadedAd.getClass();
            try {
                // keeps the RemoteException handler reachable for the compiler
                if (false) {
                    throw (RemoteException) null;
                }
                AdManager manager = loadedAd.c;
                // The relay is registered only when the loaded ad has a manager in c; otherwise
                // the ad is still stored, but its full-screen events are not relayed.
                if (manager != null) {
                    manager.setFullScreenContentCallback(new FullScreenContentCallbackWrapper(relay));
                }
            } catch (RemoteException e) {
                AdsLog.warn("#007 Could not call remote method.", e);
            }
        } catch (Exception e) {
            ErrorLogger.logError("Error_MLGA_AdPubliAdapt:onAdLoaded", Log.getStackTraceString(e));
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        try {
            AdPubliAdapter adapter = owner;
            // Clearing the ad as well as the flag means a failed reload leaves no earlier
            // interstitial behind.
            adapter.interstitialAd = null;
            adapter.interstitialReady = false;
        } catch (Exception e) {
            ErrorLogger.logError("Error_MLGA_AdPubliAdapt:CargarAdInters", Log.getStackTraceString(e));
        }
    }
}

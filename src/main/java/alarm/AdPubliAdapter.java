package alarm;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import app.promo.AdEventListener;
import app.promo.ClickDispatcher;
import app.promo.HttpStatusListener;
import app.promo.InterstitialLoadCallback;
import app.task.TaskRunnable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.ads.ea;

import logging.ErrorLogger;

import pelmeria.RalraBex.R;
import pelmeria.RalraBex.RalraBex_Activity;

/**
 * The app's ads, made by TaskRunnable 2 once the start-up check is done: the banner on the main
 * screen, an interstitial shown by the auto-load round (TaskRunnable 3) once one is ready, the
 * secondary ad shown in the exit dialog, the shared counters of their events and the status
 * request that reports those counters to the server (its answer is the counting mode). Nothing is
 * loaded while a promotion has removed the ads.
 */
public final class AdPubliAdapter {
    public static long bannerLoadTotal, bannerLoadPending, bannerClickTotal, interstitialImpressionTotal, interstitialImpressionPending, interstitialClickTotal, otherAdTotal, otherAdPending, secondaryLoadTotal, secondaryLoadPending, secondaryClickTotal;
    public static boolean countsChanged;
    public static int countingMode;
    public static long autoLoadInterval = 180000L;

    public final RalraBexConstants state;
    public final RalraBex_Activity activity;
    public final String url;
    public AdView banner, secondaryAd;
    public ea interstitialAd;
    public HttpStatusListener statusRequest;
    public boolean bannerLoaded, interstitialReady, statusRequestPending;
    public long bannerLoadTime, secondaryLoadTime;

    public AdPubliAdapter(RalraBexConstants state, RalraBex_Activity activity, String hostWithPort, String authority, String url, String dataPath) {
        this.state = state;
        this.activity = activity;
        this.url = url;
        activity.mainHandler.post(new TaskRunnable(this, 3));
    }

    /**
     * One auto-load round: loads what is missing, shows a ready interstitial, reports the counters, and schedules the next round.
     * A destroyed screen's rounds end (a screen turn has made a new one); a screen in the background skips its rounds until it is shown again.
     */
    public void initAutoLoad() {
        if (activity.isFinishing() || activity.isDestroyed() || (activity.promoState != null && activity.promoState.enabled)) return;
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            if (!bannerLoaded) loadBanner();
            if (interstitialReady) interstitialAd.show(activity);
            else if (interstitialAd == null) loadInterstitial();
            if (secondaryAd == null) loadSecondary();
            if (!statusRequestPending) sendStatus();
        }
        activity.mainHandler.postDelayed(new TaskRunnable(this, 3), autoLoadInterval);
    }

    public void loadBanner() {
        if (banner == null) {
            ViewGroup box = activity.findViewById(R.id.adBanner);
            banner = new AdView(activity);
            banner.setAdUnitId("banner");
            banner.setAdListener(new AdEventListener(this, 0));
            box.addView(banner);
            // A tap on the empty box (no banner shown) tries loading again.
            box.setOnClickListener(new ClickDispatcher(this, 0));
        }
        banner.setVisibility(View.VISIBLE);
        banner.loadAd(new AdRequest.Builder().build());
    }

    /** Hides the failed banner, so its box takes the tap that retries. */
    public void onBannerLoadFailed() {
        banner.setVisibility(View.GONE);
    }

    public void loadInterstitial() {
        InterstitialAd.load(activity, "interstitial", new AdRequest.Builder().build(), new InterstitialLoadCallback(this));
    }

    /** The shown interstitial is used up: the next one is loaded for a later round. */
    public void onInterstitialDismissed() {
        interstitialAd = null;
        loadInterstitial();
    }

    public void loadSecondary() {
        secondaryAd = new AdView(activity);
        secondaryAd.setAdUnitId("secondary");
        secondaryAd.setAdListener(new AdEventListener(this, 1));
        secondaryAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Sends the counter totals to the server at url; HttpStatusListener 0 clears
     * statusRequestPending when the request ends. The previous request's answer, when it came, is
     * the counting mode.
     */
    public void sendStatus() {
        try {
            if (statusRequest != null && statusRequest.status == 5) countingMode = Integer.parseInt(statusRequest.response.trim());
        } catch (Exception e) {
            ErrorLogger.logError("Error_MLGA_AdPubliAdapt:IniCargGestAutoPubli", Log.getStackTraceString(e));
        }
        statusRequestPending = true;
        statusRequest = new HttpStatusListener(this, 0);
        statusRequest.send(url, "EstadPubliApp", "{'NombApp':'" + state.appName + "','CargBan':'" + bannerLoadTotal + "','ClicBan':'" + bannerClickTotal + "','ImpInt':'" + interstitialImpressionTotal + "','ClicInt':'" + interstitialClickTotal + "','CargSec':'" + secondaryLoadTotal + "','ClicSec':'" + secondaryClickTotal + "'}");
    }
}

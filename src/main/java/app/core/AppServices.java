/*
 * Holds one process-wide set of service objects, reached through the static INSTANCE and created
 * eagerly when the class initializes. Each final field is built once by its initializer; the
 * constructor runs after those initializers and sets starting values on the session tracker,
 * preferences and view state. Several fields share a class but differ in their integer argument,
 * so callers must pick the field, not the type.
 */
package app.core;

import android.os.Build;

import com.google.android.gms.internal.ads.Cd;
import com.google.android.gms.internal.ads.R7;
import com.google.android.gms.internal.ads.Wt;
import com.google.android.gms.internal.ads.X9;
import com.google.android.gms.internal.ads.dj;
import com.google.android.gms.internal.ads.hd;
import com.google.android.gms.internal.ads.kd;
import com.google.android.gms.internal.ads.ne;
import com.google.android.gms.internal.ads.r6;
import com.google.android.gms.internal.ads.v1_2;
import com.google.android.gms.internal.measurement.G1_2;

import compat.CompatHelper;

import dispatch.Dispatcher;

import files.FileUtil;

import images.ImageLoader;

import logging.Logger;

import measure.SizeCalculator;

import services.CompatHelperApi26;
import services.CompatHelperApi28;
import services.CompatHelperApi30;
import services.MediaPlayerHelper;
import services.Preferences;
import services.Recorder;

import view.ViewState;
import view.ViewTracker;

public final class AppServices {

    /**
     * Built during class initialization, so every service below is constructed the first time
     * AppServices is used.
     */
    public static final AppServices INSTANCE = new AppServices();

    public final CompatHelper primaryQueue = new CompatHelper(1);
    public final Logger logger = new Logger(2);
    public final Recorder recorder = new Recorder();
    public final X9 store = new X9(24);
    // Picks the helper variant matching the running API level
    public final CompatHelper fallbackQueue = Build.VERSION.SDK_INT >= 30 ? new CompatHelperApi30(2) : Build.VERSION.SDK_INT >= 28 ? new CompatHelperApi28(2) : Build.VERSION.SDK_INT >= 26 ? new CompatHelperApi26(2) : new CompatHelper(2);
    public final G1_2 bundleHolder = new G1_2(3);
    public final Cd cookieJar = new Cd();
    public final Preferences preferences = new Preferences();
    public final r6 cacheStore = new r6(0);
    /**
     * Refers to the shared Dispatcher instance instead of building a new one.
     */
    public final Dispatcher dispatcher = Dispatcher.INSTANCE;
    public final SessionTracker sessionTracker = new SessionTracker(0);
    public final v1_2 networkClient = new v1_2(28);
    public final R7 configReader = new R7();
    public final ImageLoader imageLoader = new ImageLoader();
    public final Wt requestBuilder = new Wt(10);
    public final X9 resultCache = new X9(17);
    public final hd eventBus = new hd(8);
    public final ViewState viewState = new ViewState();
    public final ViewTracker viewTracker = new ViewTracker();
    public final FileUtil pairingHelper = new FileUtil(2);
    public final X9 fontLoader = new X9(9);
    public final SizeCalculator sizeCalculator = new SizeCalculator(2);
    public final dj sharedState = new dj(16, (byte) 0);
    public final kd adSettings = new kd();
    public final MediaPlayerHelper mediaPlayer = new MediaPlayerHelper();
    public final ne layoutCache = new ne();
    public final X9 tokenStore = new X9(19);

    public AppServices() {
        // These assignments run after all field initializers, so they override whatever these
        // objects' own constructors set: no last time, disabled, factor 1.
        this.sessionTracker.lastTimeMillis = 0L;
        this.preferences.enabled = false;
        this.preferences.factor = 1f;
        // The view state starts detached, with host, owner, content and listener null and active
        // false.
        this.viewState.host = null;
        this.viewState.active = false;
        this.viewState.owner = null;
        this.viewState.content = null;
        this.viewState.listener = null;
    }
}

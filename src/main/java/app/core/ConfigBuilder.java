package app.core;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

/**
 * Consent set-up for the ads, made by RalraBexRunnable 0 at start: keeps the consent mode it is
 * built with and starts the ads SDK for the activity.
 */
public final class ConfigBuilder {
    public final int mode;

    public ConfigBuilder(int mode) {
        this.mode = mode;
    }

    public void apply(Activity activity) {
        MobileAds.initialize(activity);
    }
}

package app.promo;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Subclasses must supply onAdClicked, onAdFailedToShowFullScreenContent and onAdImpression; every
 * other callback keeps the parent behaviour.
 */
public abstract class BaseAdListener extends FullScreenContentCallback {
    @Override
    public abstract void onAdClicked();

    @Override
    public abstract void onAdFailedToShowFullScreenContent();

    @Override
    public abstract void onAdImpression();
}

// Stand-in for the ads SDK's interstitial ad: show() puts a full-screen placeholder on screen (no network) and reports
// shown, impression, click and dismissed to the callback registered through c.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.internal.client.AdManager;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class ea extends InterstitialAd {
    public final AdManager c = new AdManager();

    public ea(String adUnitId) {
    }

    @Override
    public void show(Activity activity) {
        FullScreenContentCallback callback = c.fullScreenContentCallback == null ? null : c.fullScreenContentCallback.callback;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setTextSize(40);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF000000);
        view.setBackgroundColor(0xFFFFD54F);
        dialog.setContentView(view);
        if (callback != null) {
            view.setOnClickListener(v -> callback.onAdClicked());
            dialog.setOnDismissListener(d -> callback.onAdDismissedFullScreenContent());
        }
        dialog.show();
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
    }
}

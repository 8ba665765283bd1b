// Stand-in for the ads SDK's banner view: loadAd() fetches nothing from the network; it shows a placeholder banner and
// reports loaded and impression (or a failure for a missing ad unit), and a tap on the placeholder reports clicked and
// opened, through the listener set on it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdListener listener;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void setAdListener(AdListener l) {
        listener = l;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (listener != null) listener.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit"));
                return;
            }
            removeAllViews();
            TextView ad = new TextView(getContext());
            ad.setText("Ad");
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(0xFF000000);
            ad.setBackgroundColor(0xFFFFD54F);
            ad.setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
            ad.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                    listener.onAdOpened();
                }
            });
            addView(ad, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (listener != null) {
                listener.onAdLoaded();
                listener.onAdImpression();
            }
        });
    }
}

// Stand-in for the ads SDK's interstitial ad (shortened name): load() fetches nothing from the network; it answers
// through the callback on the main thread with a placeholder ad, or with an error for a missing ad unit.
package G1;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.ea;

import v1.j_2;

public abstract class a_2 {
    public abstract void show(Activity activity);

    public static void load(Context context, String adUnitId, AdRequest request, b_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) callback.c(new j_2(1, "Invalid ad unit"));
            else callback.f(new ea(adUnitId));
        });
    }
}

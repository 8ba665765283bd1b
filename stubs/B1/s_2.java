// Stand-in for the ads SDK's full-screen callback wrapper (shortened name).
package B1;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class s_2 {
    public final FullScreenContentCallback a;

    public s_2(FullScreenContentCallback callback) {
        a = callback;
    }
}

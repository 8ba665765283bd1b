// Stand-in for emoji2's font request metadata loader: fetches the font that request x names through the served
// FontsContractCompat (c), and drops its callback C once done (b). y is its lock.
package androidx.emoji2.text;

import android.content.Context;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import emoji.LoadCallback;

public final class q_2 {
    public final Context v;
    public final FontRequest x;
    public final Object y = new Object();
    public LoadCallback C;

    public q_2(Context context, FontRequest request, LoadCallback callback) {
        v = context;
        x = request;
        C = callback;
    }

    public FontsContractCompat.FontInfo c() throws Exception {
        FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(v, null, x);
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (result.getStatusCode() != 0 || fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        return fonts[0];
    }

    public void b() {
        synchronized (y) {
            C = null;
        }
    }
}

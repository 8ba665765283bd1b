// Stand-in for the ads SDK's preconditions (shortened name): d() insists on the main thread.
package X1;

import android.os.Looper;

public final class y_2 {
    public static void d(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException(message);
    }
}

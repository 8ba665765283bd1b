// Stand-in for androidx's ContextCompat under its shrunk name: hands on to the served ContextCompat.
package content;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ContextHelper {
    public static <T> T getSystemService(Context context, Class<T> serviceClass) { return ContextCompat.getSystemService(context, serviceClass); }
}

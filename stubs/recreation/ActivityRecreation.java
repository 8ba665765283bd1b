// Stand-in for androidx's ActivityRecreator: the main-thread handler and the hooks it finds by reflection below
// API 28 to relaunch an activity. None are found here, so TaskRunnable falls back to Activity.recreate().
package recreation;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ActivityRecreation {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Method relaunchMethod = null, stopMethod = null, legacyStopMethod = null;
    public static final Field tokenField = null, mainThreadField = null;
}

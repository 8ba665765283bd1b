// Stand-in for Kotlin's platform check: the Android API level, or null where it can't be read.
package platform;

import android.os.Build;

public final class PlatformVersion {
    public static Integer apiLevel = Build.VERSION.SDK_INT;
}

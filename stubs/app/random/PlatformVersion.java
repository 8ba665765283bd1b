// Stand-in for Kotlin's platform check (its JDK8PlatformImplementations.ReflectSdkVersion.sdkVersion, package-private,
// so not reachable from here): the Android API level, or null where it can't be read.
package app.random;

import android.os.Build;

public final class PlatformVersion {
    public static Integer apiLevel = Build.VERSION.SDK_INT;
}

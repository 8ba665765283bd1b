// Stand-in for androidx's Lifecycle.Event under its shrunk name (the events ProcessLifecycleOwner sends).
package androidx.lifecycle;

public enum l_2 {
    ON_PAUSE, ON_STOP
}

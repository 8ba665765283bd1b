// Stand-in for androidx's ActivityRecreator posted steps: kind 1 (the callbacks a take the token b) has nothing to do
// here; kind 2 unregisters the callbacks (b) from the application (a).
package app.core;

import android.app.Application;

import recreation.RecreationCallbacks;

public final class PostedTask implements Runnable {
    public final Object a;
    public final int kind;
    public final Object b;

    public PostedTask(Object a, int kind, Object b) {
        this.a = a;
        this.kind = kind;
        this.b = b;
    }

    @Override
    public void run() {
        if (kind != 1) ((Application) a).unregisterActivityLifecycleCallbacks((RecreationCallbacks) b);
    }
}

// Stand-in for the ads SDK's IAppEventListener proxy: a listener in another process, reached through its binder.
package adclient;

import android.os.IBinder;

public final class AppEventListenerProxy implements AppEventListener {
    public final IBinder remote;

    public AppEventListenerProxy(IBinder remote) { this.remote = remote; }

    @Override
    public IBinder asBinder() { return remote; }
}

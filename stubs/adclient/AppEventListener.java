// Stand-in for the ads SDK's IAppEventListener binder interface.
package adclient;

import android.os.IInterface;

public interface AppEventListener extends IInterface {
}

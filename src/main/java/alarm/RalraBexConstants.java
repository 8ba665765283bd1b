package alarm;

import data.KeyValueStore;
import pelmeria.RalraBex.RalraBex_Activity;

/** The app's shared state (RalraBex_Activity.appState; also read as AppState, RalraBexState, appstate.NoteDayState). */
public class RalraBexConstants {
    public RalraBex_Activity activity;
    public String appName = "RalraBex";
    // settings file, read at start and written by save(); store is the same object
    public KeyValueStore settings, store;
    public KeyValueStore userData, deviceInfo;
    public String dataDir, subPath, storagePath;
    // maker's server address: taken from the setting, never from the code
    public String baseUrl, urlPath, hostWithPort, authority;
    public int startupMode, verificationFlags, verificationResult;
    public boolean verificationDone, requestPending;
    public Object playbackController;

    public void save() { // area: settings
    }

    public static void verifyLatestVersion(RalraBexConstants state) { // area: server
    }
}

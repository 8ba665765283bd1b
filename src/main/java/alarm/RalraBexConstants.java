package alarm;

import android.content.pm.PackageManager;
import android.util.Log;

import app.diagnostics.StatusListener;
import app.diagnostics.StoreAppConfig;
import app.task.TaskRunnable;
import data.KeyValueStore;
import http.ListenerBase;
import logging.ErrorLogger;
import pelmeria.RalraBex.RalraBex_Activity;

/** The app's shared state (RalraBex_Activity.appState; also read as AppState, RalraBexState, appstate.NoteDayState). */
public class RalraBexConstants {
    public RalraBex_Activity activity;
    public String appName = "CalendarNotes";
    // settings file, read at start and written by save(); store is the same object
    public KeyValueStore settings, store;
    public KeyValueStore userData, deviceInfo;
    public String dataDir, subPath, storagePath;
    // maker's server address: taken from the setting, never from the code
    public String baseUrl, urlPath, hostWithPort, authority;
    public int startupMode, verificationFlags, verificationResult;
    public boolean verificationDone, requestPending;
    // the viewer's audio player, stopped when the viewer is left
    public audio.AudioPlayer playbackController;

    public String settingsPath;

    /** Writes the settings file: one "key=value" line per key, in the order the keys came. */
    public void save() {
        StringBuilder text = new StringBuilder();
        for (int n = 0; n < settings.keyOrder.size(); n++) {
            String key = settings.keyOrder.get(n);
            text.append(key).append('=').append(settings.get(key)).append('\n');
        }
        try (java.io.FileWriter out = new java.io.FileWriter(settingsPath)) {
            out.write(text.toString());
        } catch (java.io.IOException e) {
            logging.ErrorLogger.log("Error_RalraBex:GuardarConfig", android.util.Log.getStackTraceString(e));
        }
    }

    /** Reads a settings file written by save(); a missing file gives an empty store. */
    public static KeyValueStore loadSettings(String path) {
        KeyValueStore store = new KeyValueStore(16);
        try {
            for (String line : java.nio.file.Files.readAllLines(new java.io.File(path).toPath())) {
                int eq = line.indexOf('=');
                if (eq > 0) store.put(line.substring(0, eq), line.substring(eq + 1));
            }
        } catch (java.io.IOException e) {
            // no settings saved yet
        }
        return store;
    }

    /**
     * The start-up check, run on app.diagnostics.WorkerThread 0: asks the maker's server for the
     * app's latest version (startupMode 1: a newer one exists) and, for an app sold in the store,
     * for its verdict on this copy (verificationDone/Result); then TaskRunnable 2 runs on the main thread.
     */
    public static void verifyLatestVersion(RalraBexConstants state) {
        try {
            PackageManager pm = state.activity.getPackageManager();
            String pkg = state.activity.getPackageName(), url = state.baseUrl + state.urlPath;
            int version = pm.getPackageInfo(pkg, 0).versionCode;
            ListenerBase request = new StatusListener(state, 0);
            state.requestPending = true;
            request.send(url, "UltVersApp", ListenerBase.deviceData(",'VersApp':'" + version + "'"));
            while (state.requestPending) Thread.sleep(50);
            if (request.status == 5 && Integer.parseInt(request.response.trim()) > version) state.startupMode = 1;
            state.verificationFlags = ((StoreAppConfig) state.userData).storeEligible ? 0 : 1;
            if (state.verificationFlags == 0) {
                request = new StatusListener(state, 1);
                state.requestPending = true;
                request.send(url, "VerifPQ", ListenerBase.deviceData(",'Paquete':'" + pkg + "','Instalador':'" + pm.getInstallerPackageName(pkg) + "'"));
                while (state.requestPending) Thread.sleep(50);
                if (request.status == 5) {
                    state.verificationResult = Integer.parseInt(request.response.trim());
                    state.verificationDone = true;
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError("Error_MLGA_GestorApps:SincroServUltVersApp", Log.getStackTraceString(e));
        }
        state.activity.mainHandler.post(new TaskRunnable(state, 2));
    }
}

/*
 * Clears the target's requestPending flag when onStatus reports status 5 or any negative status,
 * and leaves it unchanged for every other status.
 */
package app.diagnostics;

import android.util.Log;

import http.ListenerBase;

import logging.ErrorLogger;

import alarm.RalraBexConstants;

/**
 * Listener that clears the target's pending-request flag when a request ends.
 *
 */
public final class StatusListener extends ListenerBase {
    public final int mode;
    public final RalraBexConstants
            target;

    /**
     * Instantiates a new status listener.
     */
    public StatusListener(RalraBexConstants hActSplash, int mode) {
        super();
        this.mode = mode;
        this.target = hActSplash;
    }

    /**
     * Connection status callback
     */
    @Override public final void onStatus(int status){
        // Both branches act the same way; mode 0 sends a failure to Log.e and any other mode sends
        // it to ErrorLogger, so only the log destination differs.
        switch(mode){
            case 0:
                if(status == 5 || status < 0){
                    // A null target throws here, and the exception is caught and logged with
                    // nothing changed.
                    try{ target.requestPending = false;
                    }catch (Exception e1){
                        Log.e("Error_MLGA_GestorApps:SincroServUltVersApp->ListenerPetHttp", Log.getStackTraceString(e1));
                    }
                }
                break;

            default:
                if(status == 5 || status < 0){
                    try{ target.requestPending = false; }catch (Exception e1){
                        ErrorLogger.logError("Error_MLGA_GestorApps:VerifPQ->ListenerPetHttp",Log.getStackTraceString(e1));
                    }
                }
                break;
        }
    }
}

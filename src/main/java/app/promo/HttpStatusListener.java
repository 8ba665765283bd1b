/*
 * Reacts to status codes from an HTTP request by clearing a waiting flag on whichever object the
 * mode names. That object is an AdPubliAdapter, a PetHttpRequest, the payload of an
 * app.diagnostics.WorkerThread, the target of an app.task.WorkerThread, or a RalraBex_Activity
 * itself. Only status 5 or a negative status clears the flag; every other status leaves it set, so
 * the owner keeps waiting. Each branch logs its own failures under its own tag.
 */
package app.promo;

import http.ListenerBase;

import tracking.PetHttpRequest;

import logging.ErrorLogger;

import alarm.AdPubliAdapter;

import app.diagnostics.WorkerThread;

import android.util.Log;

import pelmeria.RalraBex.RalraBex_Activity;

public final class HttpStatusListener extends ListenerBase {
    public final Object target;
    public final int mode;

    public HttpStatusListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onStatus(int status) {
        switch (mode) {
            case 0:
                // The cast is outside the try, so a target of the wrong type throws instead of
                // being logged.
                AdPubliAdapter adapter = (AdPubliAdapter) target;
                try {
                    // Status 5 and any negative status have the same effect. For example, -1
                    // clears statusRequestPending while 3 leaves it untouched.
                    if (status == 5) {
                        adapter.statusRequestPending = false;
                    } else if (status < 0) {
                        adapter.statusRequestPending = false;
                    }
                } catch (Exception e) {
                    ErrorLogger.logError("Error_MLGA_AdPubliAdapt:IniCargGestAutoPubli->ListenerSSHTTP", Log.getStackTraceString(e));
                }
                break;
            case 1:
                if (status == 5 || status < 0) {
                    try {
                        ((PetHttpRequest) target).waitingResponse = false;
                    } catch (Exception e) {
                        // Unlike the other branches, this one logs with Log.e rather than
                        // ErrorLogger.
                        Log.e("Error_ML:Segui_EnvInfoSeguiApp:HEnvInfoServErrores->ListenerPetHttp", Log.getStackTraceString(e));
                    }
                }
                break;
            case 2:
                // Here the flag sits on the payload, which must be a RalraBex_Activity.
                WorkerThread publiWorker = (WorkerThread) target;
                try {
                    if (status == 5) {
                        ((RalraBex_Activity) publiWorker.payload).waitingResponse = false;
                    } else if (status < 0) {
                        ((RalraBex_Activity) publiWorker.payload).waitingResponse = false;
                    }
                } catch (Exception e) {
                    ErrorLogger.logError("Error_RalraBex:HEnvInfoServXaLiberarPubli:PetHttp->ListenerPetHttp", Log.getStackTraceString(e));
                }
                break;
            case 3:
                // This is the task WorkerThread, a different class from the diagnostics one above,
                // and here the activity is its target rather than its payload.
                app.task.WorkerThread solicitWorker = (app.task.WorkerThread) target;
                try {
                    if (status == 5) {
                        ((RalraBex_Activity) solicitWorker.target).waitingResponse = false;
                    } else if (status < 0) {
                        ((RalraBex_Activity) solicitWorker.target).waitingResponse = false;
                    }
                } catch (Exception e) {
                    ErrorLogger.logError("Error_RalraBex:HEnvServProcSoliLibPubliApp:PetHttp->ListenerPetHttp", Log.getStackTraceString(e));
                }
                break;
            default:
                // Any mode above 3 lands here and expects the target itself to be the activity.
                RalraBex_Activity activity = (RalraBex_Activity) target;
                try {
                    if (status == 5) {
                        activity.waitingResponse = false;
                    } else if (status < 0) {
                        activity.waitingResponse = false;
                    }
                } catch (Exception e) {
                    ErrorLogger.logError("Error_RalraBex:UsuOlvidoContraEnvioEmail:PetHttp->ListenerPetHttp", Log.getStackTraceString(e));
                }
                break;
        }
    }
}

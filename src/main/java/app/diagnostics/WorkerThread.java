/*
 * Runs one background job per thread, chosen by taskType when run() starts: a version check, a URL
 * ping, a voice-capture supervision loop, a device-info request with retries, or an HTTP ping
 * built from query parameters. The payload is cast to the type each job expects, and the jobs
 * share nothing else. The capture loop drives the capture work by posting Runnables to
 * capture.handler instead of running it on this thread. The device-info job passes its result to
 * the activity's main handler for the same reason. Most jobs catch and log their own exceptions.
 */
package app.diagnostics;

import app.promo.HttpStatusListener;

import network.PingSender;

import files.FileTypeDetector;

import http.ListenerBase;

import logging.ErrorLogger;

import speech.CaptureState;
import speech.CaptureTask;
import speech.VoiceCapture;

import alarm.RalraBexConstants;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import pelmeria.RalraBex.RalraBex_Activity;

/**
 * The type Thread.
 */
public final class WorkerThread extends Thread {

    public final Object payload;
    public final int taskType;

    /**
     * Instantiates a new Thread.
     * @param task the runnable task or HashMap
     * @param taskType the task type
     */
    public WorkerThread(Object task, int taskType) {
        super();
        this.taskType = taskType;
        this.payload = task;
    }

    /**
     * Master dispatch for all background threaded operations
     */
    @Override public void run() {
        // payload must match taskType: 0 takes RalraBexConstants, 1 a String, 2 the capture object,
        // 3 the activity, and any other value a HashMap of String query parameters. A mismatch
        // throws ClassCastException.
        switch (taskType) {
            case 0:
                try {
                    RalraBexConstants constants = (RalraBexConstants) payload;
                    // Any failure in the check is logged under this job's tag, and the thread then
                    // ends.
                    RalraBexConstants.verifyLatestVersion(constants);
                } catch (Exception e) {
                    ErrorLogger.logError(
                            "Error_MLGA_GestorApps:HVerifExActUltVersApp->Thread",
                            Log.getStackTraceString(e));
                }
                break;

            case 1:
                // Unlike cases 0, 2 and 3, nothing here catches exceptions, so a wrong payload
                // type or a failure in send propagates out of run() and ends the thread.
                String pingUrl = (String) payload;
                new PingSender(null).send(pingUrl);
                break;

            case 2:
                {
                    // begin() and createState() run before the loop starts; if state is still null
                    // inside the loop, createState() is tried again on the next pass without
                    // sleeping.
                    VoiceCapture capture = (VoiceCapture) payload;
                    capture.begin();
                    capture.createState();
                    // The renew task is read once here, so the loop does not see a later
                    // replacement of capture.renewTask.
                    CaptureTask hCaptTransVoz_Run1 = capture.renewTask;
                    try{
                        ErrorLogger.logTrace();
                        // the first pass always starts the translator
                        boolean bClicBotonProv = true;
                        boolean auxOpenStream = false;
                        int init = 0;
                        // The loop runs while capture.running is true. Most waiting paths sleep 333 ms
                        // between checks.
                        while(capture.running){
                            // This method sets recognizing to true but never back to false, so the
                            // loop waits here until something else clears it.
                            if(capture.recognizing){ //current capture active
                                SystemClock.sleep(333);
                                continue;
                            }
                            CaptureState state = capture.state;
                            if(state == null){ //capture not started
                                capture.createState();
                            }else if(!bClicBotonProv && !auxOpenStream
                                    && (state.running || state.status >= 3 || state.status < 0)) { //restart capture
                                // Later passes treat a state that is running, has status 3 or
                                // higher, or has a negative status as needing a restart; status 7
                                // with disconnected set posts restartTask.
                                if (state.status == 7 &&
                                        state.disconnected) {
                                    ErrorLogger.logTrace();
                                    capture.handler.post(capture.restartTask);
                                    SystemClock.sleep(333);
                                } else {
                                    // For status 8, recognizing is set before the renew task is
                                    // posted, so the following passes wait at the top of the loop
                                    // instead of posting it again.
                                    if (state.status == 8) {
                                        ErrorLogger.logTrace();
                                        capture.recognizing = true;
                                        capture.handler.post(hCaptTransVoz_Run1);
                                        SystemClock.sleep(333);
                                    } else {
                                        if (state.status < 0) {
                                            ErrorLogger.logTrace();
                                            // Negative statuses are counted: init rises 0, 1, 2,
                                            // 3, 4 over four passes, and the fifth negative pass
                                            // reopens the stream, resets init and sets
                                            // auxOpenStream, which keeps the next pass out of this
                                            // restart branch. These passes do not sleep 333 ms
                                            // between checks.
                                            if (init == 4) {
                                                init = 0;
                                                auxOpenStream = true;
                                                capture.state.reopenStream();
                                                SystemClock.sleep(10);
                                            } else {
                                                init++;
                                            }
                                            continue;
                                        } else { //any_error
                                            // Any other state that needs a restart, such as status
                                            // 3 or status 7 without disconnected, only waits and
                                            // checks again without changing init.
                                            SystemClock.sleep(333);
                                            continue;
                                        }
                                    }
                                }
                                // Only the status 7 and status 8 branches reach this point, so
                                // posting a restart or renew ends any run of counted negative
                                // statuses.
                                init = 0;
                            } else { //run translator
                                ErrorLogger.logTrace();
                                // A fresh start also resets the negative-status count.
                                init = 0;
                                capture.recognizing = true;
                                // After a reopen, exactly one start goes to hCaptTransVoz_Run1
                                // instead of capture.startTask.
                                if(auxOpenStream) {
                                    auxOpenStream = false;
                                    capture.handler.post(hCaptTransVoz_Run1);
                                }else{
                                    capture.handler.post(capture.startTask);
                                }
                                bClicBotonProv = false;
                            }
                        }
                        // capture.stopTask is posted only if the state still reports running once the
                        // loop ends.
                        CaptureState lastState = capture.state;
                        if (lastState != null &&
                                lastState.running) { //capture still running on exit
                            capture.handler.post(capture.stopTask);
                        }
                        // Handler posts run later, so state is read again here to see whether the
                        // stop has already taken effect before waiting.
                        lastState = capture.state;
                        if(lastState != null &&
                                lastState.running){ //recognition in progress? yes
                            // Waits at most four 333 ms sleeps, about 1.3 s, for running to clear.
                            // capture.releaseTask is posted afterwards either way.
                            for (int i=0; i<4; i++){  //wait briefly for the capture to stop
                                if(!capture.state.running) {
                                    SystemClock.sleep(333);
                                    break;
                                }else{
                                    SystemClock.sleep(333);
                                }
                            }
                        }
                        // releaseTask is posted whether or not the state stopped, and also when
                        // the state was null.
                        capture.handler.post(capture.releaseTask);
                        ErrorLogger.logTrace();
                    }catch (Exception e){
                        ErrorLogger.logError("Error_TransVozFacil:HIniCaptTransVoz", Log.getStackTraceString(e));
                    }
                }
                break;

            case 3:
                {
                    RalraBex_Activity superActiv = (RalraBex_Activity) payload;
                    try {
                        ListenerBase
                                hEnvInfoServXaLiberar =
                                new HttpStatusListener(this, 2);
                        // At most four requests are sent, one for each attempt index 0 to 3, and
                        // the index is passed to retryServerRequest.
                        for (int intento = 0; intento < 4; intento++) {
                            String reqAd = "InfoAppXaLiberarPubli";
                            // The body is rebuilt on every attempt as a single-quoted object; for
                            // app name A, Id B, manufacturer C and model D it is
                            // {'NombApp':'A','Id':'B','Fabricante':'C','ModeloDisp':'D'}.
                            String datReqWebAd1 = "{'NombApp':'" + RalraBex_Activity.appState.appName +
                                    "','Id':'" +
                                    RalraBex_Activity.appState.deviceInfo.get("Id") +
                                    "','Fabricante':'" +
                                    RalraBex_Activity.appState.deviceInfo.get("Fabricante") +
                                    "','ModeloDisp':'" +
                                    RalraBex_Activity.appState.deviceInfo.get("ModeloDisp")
                                    + "'}";
                            if (intento > 0) {
                                //the first attempt always sends; later ones stop once a valid response arrived
                                if (RalraBex_Activity.isRequestResponseValid(superActiv, hEnvInfoServXaLiberar)) {
                                    break;
                                }
                            }
                            RalraBex_Activity.retryServerRequest(superActiv, hEnvInfoServXaLiberar, reqAd, datReqWebAd1, intento);
                        }

                        // The listener's response is decoded after the loop whether or not a valid
                        // response arrived; if decode returns null, equals throws, the exception
                        // is caught, and unusedCounter keeps its old value.
                        String codPago = FileTypeDetector.
                                decode(hEnvInfoServXaLiberar.response);
                        // Only an exact "OK" sets unusedCounter to 0; any other text sets it to 1.
                        if (codPago.equals("OK")) {
                            superActiv.unusedCounter = 0;
                        } else {
                            superActiv.unusedCounter = 1;
                        }
                        //por hilo no puede editar celda vista
                        superActiv.mainHandler.post(superActiv.responseHandler);
                    } catch (Exception ex) {
                        ErrorLogger.logError("Error_RalraBex:HEnvInfoServXaLiberarPubli->Thread",Log.getStackTraceString(ex));
                    }
                }
                break;

            default:
                {
                    // Keys and values must be Strings; the casts below run outside the try, so a
                    // wrong type propagates out of run().
                    HashMap paramMap = (HashMap) payload;
                    String pingBaseUrl = "https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps";
                    HttpURLConnection urlConnection = null;

                    // The base URL already carries one query parameter, so each map entry is added
                    // in the map's iteration order as an extra encoded parameter; for {"k":"a b"}
                    // the URL gains &k=a%20b.
                    Uri.Builder uriBuilder = Uri.parse(pingBaseUrl).buildUpon();
                    for (Object o : paramMap.keySet()) {
                        String key = (String) o;
                        uriBuilder.appendQueryParameter(key, (String) paramMap.get(key));
                    }
                    String url = uriBuilder.build().toString();

                    try {
                        urlConnection = (HttpURLConnection) new URL(url).openConnection();
                        // getResponseCode sends the request and waits for the reply; only codes
                        // 200 through 299 count as success, and any other code is logged as a
                        // warning.
                        int responseCode = urlConnection.getResponseCode();
                        if (responseCode < 200 || responseCode >= 300) {
                            Log.w("HttpUrlPinger", new StringBuilder(64 + String.valueOf(url).length())
                                    .append("Received non-success response code ")
                                    .append(responseCode).append(" from pinging URL: ").append(url)
                                    .toString());
                        }
                    } catch (IndexOutOfBoundsException iooe) {
                        // Problems parsing the URL are logged separately from I/O and other
                        // runtime failures, and none of them is rethrown.
                        Log.w("HttpUrlPinger", "Error while parsing ping URL: " + url + ". " + iooe.getMessage(), iooe);
                    } catch (IOException | RuntimeException e) {
                        Log.w("HttpUrlPinger", "Error while pinging URL: " + url + ". " + e.getMessage(), e);
                    } finally {
                        if (urlConnection != null) {
                            // disconnect runs on every path where a connection was opened, whether
                            // or not the request succeeded.
                            urlConnection.disconnect();
                        }
                    }
                }
                break;
        }
    }
}

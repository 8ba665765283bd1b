/*
 * Runs one of two blocking jobs off the main thread, chosen by kind: kind 0 classifies a click as
 * single or double, any other kind sends a LiberarPubliApp request and records the result. The
 * click job keeps its timing in DoubleClickDetector's static lastClickTime, so threads started for
 * successive clicks share it. The request job retries the call, decodes and checks the reply,
 * writes it to a file when it matches, sets a result code on the activity and posts the activity's
 * response handler to the main thread.
 */
package app.task;

import alarm.DoubleClickDetector;
import alarm.RalraBexRunnable;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import crypto.Decoder;

import logging.ErrorLogger;

import files.FileUtil;

import java.io.File;

import pelmeria.RalraBex.RalraBex_Activity;

import http.ListenerBase;

import files.FileTypeDetector;

public final class WorkerThread extends Thread {

    public final int kind;

    public final Object target;

    /**
     * For kind 0 the click tag; otherwise sent as CodIdLib in the request body.
     */
    public final String tag;

    public WorkerThread(int kind, Object target, String tag) {
        super();
        this.kind = kind;
        this.target = target;
        this.tag = tag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DoubleClickDetector clickDetector = (DoubleClickDetector) target;
                String clickTag = tag;
                long clickTime = 0;
                try {
                    clickTime = System.currentTimeMillis();
                    // A second click within 350 ms counts as a double click
                    if (DoubleClickDetector.lastClickTime != 0 && clickTime - DoubleClickDetector.lastClickTime < 350) {
                        // Example: clicks at 1000 and 1200 ms give 200 < 350, so the second is a
                        // double; lastClickTime is updated before the sleep, so a third click
                        // during it is compared against 1200.
                        DoubleClickDetector.lastClickTime = clickTime;
                        // Both branches sleep 350 ms before handleClick, so the result arrives
                        // only after the double-click window.
                        SystemClock.sleep(350);
                        clickDetector.handleClick(clickTime, clickTag, true);
                    } else {
                        DoubleClickDetector.lastClickTime = clickTime;
                        SystemClock.sleep(350);
                        clickDetector.handleClick(clickTime, clickTag, false);
                    }
                } catch (Exception e) {
                    ErrorLogger.log("Error_MLG_DobleClick:HEfecClickTimeReal", Log.getStackTraceString(e));
                }
                break;
            default:
                RalraBex_Activity activity = (RalraBex_Activity) target;
                RalraBexRunnable responseHandler = activity.responseHandler;
                Handler mainHandler = activity.mainHandler;
                try {
                    ListenerBase request = new app.promo.HttpStatusListener(this, 3);
                    // Sends the request up to four times until a valid response arrives
                    for (int attempt = 0; attempt < 4 && (attempt == 0 || !RalraBex_Activity.isRequestResponseValid(activity, request)); attempt++) {
                        RalraBex_Activity.retryServerRequest(activity, request, "LiberarPubliApp", ("{'NombApp':'" + RalraBex_Activity.appState.appName + "','CodIdLib':'" + tag + "'}"), attempt);
                    }
                    String content = FileTypeDetector.asText(request.response);
                    // A literal "null" reply sets unusedCounter to 2.
                    if (content.equals("null")) {
                        activity.unusedCounter = 2;
                        mainHandler.post(responseHandler);
                    } else {
                        String decoded = new Decoder(13).decode(RalraBex_Activity.appState.appName, content);
                        if (decoded != null) {
                            // The decoded text must split into exactly four ';' parts, with part 1
                            // equal to the app name and part 2 to the user's Id; with app App and
                            // user 42, "a;App;42;b" passes.
                            String[] parts = decoded.split(";");
                            if (parts.length == 4 && parts[1].equals(RalraBex_Activity.appState.appName) && parts[2].equals(RalraBex_Activity.appState.userData.getValue("Id"))) {
                                String filePath = (RalraBex_Activity.appState.dataDir + "/fLibPubliApp");
                                try {
                                    File file = new File(filePath);
                                    // The raw reply, not the decoded text, is written to
                                    // fLibPubliApp, creating the file if missing; file errors are
                                    // logged and unusedCounter still becomes 5.
                                    if (!file.exists()) {
                                        FileUtil.createFile(filePath);
                                    }
                                    if (file.exists()) {
                                        FileUtil.writeText(content, file, false);
                                    }
                                } catch (Exception e) {
                                    ErrorLogger.log("Error_MLG_Files:CpCadTextFile 4", Log.getStackTraceString(e));
                                }
                                activity.unusedCounter = 5;
                            } else {
                                // A mismatch gives 4 and a failed decode 3.
                                activity.unusedCounter = 4;
                            }
                        } else {
                            activity.unusedCounter = 3;
                        }
                    }
                    // Every outcome posts the response handler, which reads unusedCounter on the
                    // main thread.
                    mainHandler.post(responseHandler);
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:HEnvServProcSoliLibPubliApp->Thread", Log.getStackTraceString(e));
                }
                break;
        }
    }
}

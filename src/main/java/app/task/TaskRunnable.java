/*
 * Packs many small jobs into one Runnable whose kind picks the job and fixes the type of target;
 * it is built with (target, kind) and posted or run later. Jobs range from delivering a delayed
 * click and recreating an activity, through start-up dialogs and ad setup, to layout and state
 * nudges for material components and the loading of an emoji font. Cases 0, 2, 3 and 5 catch
 * exceptions and log them, recreation and emoji loading handle their own failures, and the
 * remaining cases let exceptions propagate.
 */
package app.task;

import alarm.AdPubliAdapter;
import alarm.DoubleClickDetector;
import alarm.RalraBexConstants;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.j_2;
import androidx.activity.l_2;
import androidx.core.content.ContextCompat;
import androidx.emoji2.text.q_2;
import androidx.lifecycle.C_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import app.core.PostedTask;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.ClearTextEndIconDelegate;
import com.google.android.material.textfield.DropdownMenuEndIconDelegate;
import com.google.android.material.textfield.TextInputLayout;

import emoji.LoadCallback;

import logging.ErrorLogger;

import androidx.core.provider.FontsContractCompat.FontInfo;

import graphics.TypefaceHelper;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;

import pelmeria.RalraBex.RalraBex_Activity;

import recreation.ActivityRecreation;
import recreation.RecreationCallbacks;

import repo.EmojiRepo;

import http.ListenerBase;

import touch.DragHelper;

import trace.TraceHelper;

public final class TaskRunnable implements Runnable {

    /**
     * Values 0 to 15 select a case; any other value reaches default, which casts target to
     * CarouselLayoutManager.
     */
    public final int kind;

    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DoubleClickDetector clickDetector = (DoubleClickDetector) target;
                try {
                    // Reads the static pending time and tag, so the click dispatched is whatever
                    // was stored there last when this runs.
                    clickDetector.dispatchClick(DoubleClickDetector.pendingClickTime, DoubleClickDetector.pendingClickTag);
                } catch (Exception e) {
                    ErrorLogger.log("Error_MLG_DobleClick:NClick_FCTR", Log.getStackTraceString(e));
                }
                break;
            case 1:
                Activity activity = (Activity) target;
                // A finishing activity is left as it is.
                if (!activity.isFinishing()) {
                    Handler mainHandler = ActivityRecreation.mainHandler;
                    Method relaunchMethod = ActivityRecreation.relaunchMethod;
                    int sdkInt = Build.VERSION.SDK_INT;
                    // From API 28 the platform recreate is used directly.
                    if (sdkInt >= 28) {
                        activity.recreate();
                    } else {
                        // Relaunches through the activity thread; any failure falls back to a plain recreate
                        if ((sdkInt != 26 && sdkInt != 27 || relaunchMethod != null) && (ActivityRecreation.stopMethod != null || ActivityRecreation.legacyStopMethod != null)) {
                            try {
                                Object token = ActivityRecreation.tokenField.get(activity);
                                if (token != null) {
                                    Object activityThread = ActivityRecreation.mainThreadField.get(activity);
                                    if (activityThread != null) {
                                        Application application = activity.getApplication();
                                        RecreationCallbacks callbacks = new RecreationCallbacks(activity);
                                        // Callbacks are registered and a PostedTask carrying the
                                        // token is queued before the relaunch; the finally queues
                                        // a second PostedTask with the application and callbacks
                                        // even if the relaunch throws.
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        mainHandler.post(new PostedTask(callbacks, 1, token));
                                        try {
                                            if (sdkInt == 26 || sdkInt == 27) {
                                                // On API 26 and 27 the activity thread is relaunched
                                                // by reflection with the token and fixed arguments;
                                                // below 26 a normal recreate runs while the
                                                // callbacks are registered.
                                                relaunchMethod.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            mainHandler.post(new PostedTask(application, 2, callbacks));
                                        }
                                        // Returning skips the fallback recreate, so the activity
                                        // is not recreated twice.
                                        return;
                                    }
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                        // Reached when any precondition fails or the reflective path throws.
                        activity.recreate();
                    }
                }
                break;
            case 2:
                RalraBexConstants constants = (RalraBexConstants) target;
                RalraBex_Activity ralraBexActivity = constants.activity;
                try {
                    // Analytics first, then the ult dialog when startupMode is 1 or the visual
                    // promo otherwise; after a verification with zero flags, results 1 or 2 show
                    // the pirata dialog, 3 or 4 the ult dialog, and any other result nothing.
                    RalraBex_Activity.trackFirstLoadAnalytics(ralraBexActivity);
                    if (RalraBex_Activity.appState.startupMode == 1) {
                        ralraBexActivity.showUltActivityDialog();
                    } else {
                        RalraBex_Activity.showVisualPromo(ralraBexActivity);
                    }
                    if (RalraBex_Activity.appState.verificationDone && RalraBex_Activity.appState.verificationFlags == 0) {
                        if (RalraBex_Activity.appState.verificationResult == 1 || RalraBex_Activity.appState.verificationResult == 2) {
                            ralraBexActivity.showCpPirataDialog();
                        } else if (RalraBex_Activity.appState.verificationResult == 3 || RalraBex_Activity.appState.verificationResult == 4) {
                            ralraBexActivity.showUltActivityDialog();
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log("Error_RalraBex:VerifGAIni->ResulFinSincroServUltVersApp", Log.getStackTraceString(e));
                }
                // an alarm that started the app goes off above the start-up dialogs
                if (ralraBexActivity.launchAlarm != null) pelmeria.RalraBex.Receiver.MyAlarm_Receiver.alarmOn(ralraBexActivity, ralraBexActivity.launchAlarm);
                // Separate try blocks let the adapter be built even when the dialog steps throw,
                // and the reverse.
                try {
                    RalraBex_Activity selfActivity = ralraBexActivity.selfActivity;
                    RalraBexConstants state = RalraBex_Activity.appState;
                    state.getClass();
                    // Host and authority come straight from app state; the URL is baseUrl plus
                    // urlPath and the directory is dataDir plus subPath.
                    ralraBexActivity.adAdapter = new AdPubliAdapter(constants, selfActivity, state.hostWithPort, state.authority, (RalraBex_Activity.appState.baseUrl + RalraBex_Activity.appState.urlPath), (RalraBex_Activity.appState.dataDir + RalraBex_Activity.appState.subPath));
                } catch (Exception e) {
                    ErrorLogger.log("Error:VerifGAIni:ResulFinSincroServUltVersApp", Log.getStackTraceString(e));
                }
                break;
            case 3:
                AdPubliAdapter adapter = (AdPubliAdapter) target;
                try {
                    adapter.initAutoLoad();
                } catch (Exception e) {
                    ErrorLogger.log("Error_MLGA_AdPubliAdapt:IniCargGestAutoPubli Run", Log.getStackTraceString(e));
                }
                break;
            case 4:
                View focusView = (View) target;
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                ContextCompat.getSystemService(focusView.getContext(), InputMethodManager.class).showSoftInput(focusView, 1);
                break;
            case 5:
                ListenerBase listener = (ListenerBase) target;
                try {
                    // The listener is marked with status 2 before processing and -2 if processing
                    // throws.
                    listener.setStatus(2);
                    listener.process();
                } catch (Exception e) {
                    listener.setStatus(-2);
                    Log.getStackTraceString(e);
                    ErrorLogger.report();
                }
                break;
            case 6:
                SideSheetBehavior.StateSettlingTracker settleTracker = (SideSheetBehavior.StateSettlingTracker) target;
                // Clearing the flag first lets continueSettlingToState post this job again while
                // the drag helper still settles; once settling ends, a sheet still in state 2 is
                // moved to the target state.
                settleTracker.isContinueSettlingRunnablePosted = false;
                SideSheetBehavior sheetBehavior = (SideSheetBehavior) settleTracker.behavior;
                DragHelper dragHelper = sheetBehavior.viewDragHelper;
                if (dragHelper != null && dragHelper.continueSettling()) {
                    settleTracker.continueSettlingToState(settleTracker.targetState);
                } else if (sheetBehavior.state == 2) {
                    sheetBehavior.setStateInternal(settleTracker.targetState);
                }
                break;
            case 7:
                ((ClearTextEndIconDelegate) target).animateIcon(true);
                break;
            case 8:
                DropdownMenuEndIconDelegate dropdownTarget = (DropdownMenuEndIconDelegate) target;
                // The end icon's checked state and the dirty flag both follow whether the popup
                // shows at the moment this runs.
                boolean popupShowing = dropdownTarget.autoCompleteTextView.isPopupShowing();
                dropdownTarget.setEndIconChecked(popupShowing);
                dropdownTarget.dropdownPopupDirty = popupShowing;
                break;
            case 9:
                ((TextInputLayout) target).inputFrame.requestLayout();
                break;
            case 10:
                ((Activity) target).invalidateOptionsMenu();
                break;
            case 11:
                j_2 componentActivity = (j_2) target;
                if (componentActivity.w != null) {
                    // The stored runnable is cleared after running, so a repeated post of this job
                    // does nothing.
                    componentActivity.w.run();
                    componentActivity.w = null;
                }
                break;
            case 12:
                l_2.b((l_2) target);
                break;
            case 13:
                q_2 emojiLoader = (q_2) target;
                // With no callback C held under lock y, nothing is loaded.
                synchronized (emojiLoader.y) {
                    if (emojiLoader.C == null) {
                        return;
                    }
                }
                try {
                    FontInfo fontInfo = emojiLoader.c();
                    int resultCode = fontInfo.getResultCode();
                    if (resultCode == 2) {
                        synchronized (emojiLoader.y) {
                        }
                    }
                    // Code 0 builds the typeface and maps the font file; any other code throws
                    // into the catch, so the failure reaches onFailed.
                    if (resultCode == 0) {
                        EmojiRepo result;
                        try {
                            Method traceMethod = TraceHelper.tagMethod;
                            // The outer and inner trace sections are each closed in a finally, so
                            // they stay balanced even when creation throws.
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                            Context fontContext = emojiLoader.v;
                            emojiLoader.x.getClass();
                            Typeface typeface = TypefaceHelper.IMPL.createFromFontInfo(fontContext, new FontInfo[]{fontInfo}, 0);
                            MappedByteBuffer bytes = LoadCallback.mapFile(emojiLoader.v, fontInfo.getUri());
                            // A missing buffer or typeface becomes an exception handled by the
                            // same failure path.
                            if (bytes == null || typeface == null) {
                                throw new RuntimeException("Unable to open file.");
                            }
                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                result = new EmojiRepo(typeface, com.bumptech.glide.c_2.r(bytes));
                            } finally {
                                Trace.endSection();
                            }
                        } finally {
                            Trace.endSection();
                        }
                        // The callback is read under the lock, and b is called after both success
                        // and failure.
                        synchronized (emojiLoader.y) {
                            LoadCallback callback = emojiLoader.C;
                            if (callback != null) {
                                callback.onLoaded(result);
                            }
                        }
                        emojiLoader.b();
                    } else {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                } catch (Throwable failure) {
                    synchronized (emojiLoader.y) {
                        LoadCallback failedCallback = emojiLoader.C;
                        if (failedCallback != null) {
                            failedCallback.onFailed(failure);
                        }
                    }
                    emojiLoader.b();
                }
                break;
            case 14:
                C_2 processOwner = (C_2) target;
                LifecycleRegistry registry = processOwner.A;
                // With w at 0, x is set and ON_PAUSE is sent; then with v at 0 and x set, ON_STOP
                // follows and y is set, so pause always precedes stop in one run.
                if (processOwner.w == 0) {
                    processOwner.x = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (processOwner.v == 0 && processOwner.x) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    processOwner.y = true;
                }
                break;
            case 15:
                ((com.google.android.material.timepicker.RadialViewGroup) target).updateLayoutParams();
                break;
            default:
                ((CarouselLayoutManager) target).refreshKeylineState();
                break;
        }
    }
}

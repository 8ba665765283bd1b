package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.ralrabex.list.ViewRefreshTask;
import app.ralrabex.list.VisorLauncher;

import jam.RichEditText.RichEditText;
import jam.VistaDeslizante.VistaDeslizante;

import logging.ErrorLogger;

import pelmeria.RalraBex.RalraBex_Activity;

import widget.OnCambioVistaListener;

/**
 * The note pager of the main screen (app code despite its package): three day editors in a
 * VistaDeslizante, g the previous day, h the selected day (the middle page), i the next day.
 * Settling on a side page saves the note left behind, moves the calendar selection by a day and
 * brings the pager back to the middle page, where h shows the new day. editText is the editor of
 * the page shown; media tapped in any editor opens the viewer (VisorLauncher).
 */
public final class Jh implements OnCambioVistaListener {
    public final VistaDeslizante a;
    public final RalraBex_Activity b;
    public final RichEditText g, h, i;
    public RichEditText editText;
    public final Handler j = new Handler(Looper.getMainLooper());
    public final ViewRefreshTask k = new ViewRefreshTask(this, 1);

    public Jh(RalraBex_Activity activity, VistaDeslizante pager, RichEditText previous, RichEditText current, RichEditText next) {
        b = activity;
        a = pager;
        g = previous;
        h = current;
        i = next;
        editText = current;
        VisorLauncher viewer = new VisorLauncher(this);
        g.setMyOnListener(viewer);
        h.setMyOnListener(viewer);
        i.setMyOnListener(viewer);
        pager.setVentActFoco(1);
        pager.setOnCambioVistaListener(this);
    }

    /** The pager settled on page. */
    public void b(int page) {
        try {
            if (page != 1) {
                b.saveChanges(0);
                if (page > 1) b.calendarView.selectNextDay();
                else b.calendarView.selectPreviousDay();
                a.setVentActFoco(1);
                a.scrollTo(a.getAnchoScroll(), 0);
                h.clearUndoHistory();
                b.refreshCalendarView();
                j.post(new ViewRefreshTask(this, 0));
            }
            a(a);
        } catch (Exception e) {
            ErrorLogger.log("Error_AdaptCalendarNote_MyVistaDeslizante:CambioVista", Log.getStackTraceString(e));
        }
    }

    /** Points editText at the editor of the page the pager shows and redraws it. */
    public void a(VistaDeslizante pager) {
        int page = pager.getVentActFoco();
        editText = page == 0 ? g : page == 2 ? i : h;
        editText.invalidate();
    }
}

package app.ralrabex.list;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import jam.RichEditText.RichEditText;
import jam.VistaDeslizante.VistaDeslizante;

import logging.ErrorLogger;

import pelmeria.RalraBex.RalraBex_Activity;

import widget.OnCambioVistaListener;

/**
 * The note pager of the main screen: three day editors in a VistaDeslizante, previous the
 * previous day, current the selected day (the middle page), next the next day.
 * Settling on a side page saves the note left behind, moves the calendar selection by a day and
 * brings the pager back to the middle page, where current shows the new day. editText is the editor of
 * the page shown; media tapped in any editor opens the viewer (VisorLauncher).
 */
public final class NotePagerAdapter implements OnCambioVistaListener {
    public final VistaDeslizante pager;
    public final RalraBex_Activity activity;
    public final RichEditText previous, current, next;
    public RichEditText editText;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ViewRefreshTask refreshTask = new ViewRefreshTask(this, 1);

    public NotePagerAdapter(RalraBex_Activity activity, VistaDeslizante pager, RichEditText previous, RichEditText current, RichEditText next) {
        this.activity = activity;
        this.pager = pager;
        this.previous = previous;
        this.current = current;
        this.next = next;
        editText = current;
        VisorLauncher viewer = new VisorLauncher(this);
        previous.setMyOnListener(viewer);
        current.setMyOnListener(viewer);
        next.setMyOnListener(viewer);
        pager.setVentActFoco(1);
        pager.setOnCambioVistaListener(this);
    }

    /** The pager settled on page. */
    public void onPageSettled(int page) {
        try {
            if (page != 1) {
                activity.saveChanges(0);
                if (page > 1) activity.calendarView.selectNextDay();
                else activity.calendarView.selectPreviousDay();
                pager.setVentActFoco(1);
                pager.scrollTo(pager.getAnchoScroll(), 0);
                current.clearUndoHistory();
                activity.refreshCalendarView();
                handler.post(new ViewRefreshTask(this, 0));
            }
            updateEditText(pager);
        } catch (Exception e) {
            ErrorLogger.log("Error_AdaptCalendarNote_MyVistaDeslizante:CambioVista", Log.getStackTraceString(e));
        }
    }

    /** Points editText at the editor of the page the pager shows and redraws it. */
    public void updateEditText(VistaDeslizante pager) {
        int page = pager.getVentActFoco();
        editText = page == 0 ? previous : page == 2 ? next : current;
        editText.invalidate();
    }
}

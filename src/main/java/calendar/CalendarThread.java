package calendar;

import android.os.Handler;
import android.os.Looper;

import pelmeria.RalraBex.RalraBex_Activity;

/**
 * Kind 0 loads the styles file of notes (initNotesFile) off the main thread, holding its store,
 * then redraws the calendar that shows those notes.
 */
public final class CalendarThread extends Thread {
    public final CalendarNotes notes;
    public final int kind;

    public CalendarThread(CalendarNotes notes, int kind) {
        this.notes = notes;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 0) return;
        synchronized (notes.store) { CalendarNotes.initNotesFile(notes); }
        new Handler(Looper.getMainLooper()).post(() -> {
            RalraBex_Activity activity = RalraBex_Activity.appState == null ? null : RalraBex_Activity.appState.activity;
            if (activity != null && activity.calendarData == notes && activity.calendarView != null) activity.calendarView.refreshCalendar();
        });
    }
}

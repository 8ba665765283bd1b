/*
 * Handles a click on one day cell of a CalendarView. The listener copies the day, month, year and
 * weekday from the view's cell fields when it is created, so each listener keeps its own date
 * after the view moves on to the next cell. On click it records a tracking event and calls
 * saveChanges(0) on the view's activity. It then makes the stored date both the selected and the
 * displayed date and calls handleOptionClick.
 */
package calendar;

import android.util.Log;
import android.view.View;

import pelmeria.RalraBex.RalraBex_Activity;

import alarm.CalendarView;

public final class DayClickListener
    implements View.OnClickListener
{
    public final CalendarView calendar;
    public final int day;
    public final int month;
    public final int year;
    public final int weekday;

    /**
     * Reads the cell fields at construction time, so they must already hold this cell's date when
     * the listener is created.
     */
    public DayClickListener(CalendarView calendarview)
    {
        calendar = calendarview;
        day = calendarview.cellDay;
        month = calendarview.cellMonth;
        year = calendarview.cellYear;
        weekday = calendarview.cellWeekday;
    }

    @Override
    public final void onClick(View view)
    {
        CalendarView mycalendarview = calendar;
        try
        {
            // Both branches do the same work, so mode does not change the result.
            switch (mycalendarview.mode)
            {
                case 0:
                    RalraBex_Activity.trackEvent("ND_Calendario_PreAccion_PulsoFecha");
                    // Runs before the selection fields are changed.
                    mycalendarview.activity.saveChanges(0);
                    break;
                default:
                    RalraBex_Activity.trackEvent("ND_Calendario_PreAccion_PulsoFecha");
                    mycalendarview.activity.saveChanges(0);
                    break;
            }
            mycalendarview.selectedYear = year;
            mycalendarview.selectedMonth = month;
            mycalendarview.selectedDay = day;
            mycalendarview.selectedWeekday = weekday;
            // Copying the selection into displayYear, initialMonth and initialDay makes the next
            // refresh show the clicked date.
            mycalendarview.displayYear = mycalendarview.selectedYear;
            mycalendarview.initialMonth = mycalendarview.selectedMonth;
            mycalendarview.initialDay = mycalendarview.selectedDay;
            // The week names are refreshed only in the one-row layout.
            if(mycalendarview.rowCount == 1)
                mycalendarview.refreshWeekNames();
            // handleOptionClick gets 1 when unusedFlag is false and 0 when it is true.
            if(!mycalendarview.unusedFlag)
            {
                mycalendarview.handleOptionClick(1);
            }
            else
            {
                mycalendarview.handleOptionClick(0);
            }
            }
        catch(Exception ex)
        {
            logging.ErrorLogger.log("Error_MyLib_Calendar.MyCalendarView:RefresCalendario->myTv_diaSemana.setOnClickListener", Log.getStackTraceString(ex));
        }
    }
}

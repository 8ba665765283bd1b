/*
 * Handles navigation buttons of a CalendarView, chosen by the action passed in: 0 steps back, 1
 * steps forward, and any other value calls handleOptionClick(2). When the view shows one row, a
 * step moves initialDay by 7 days and carries into the neighbouring month and year; otherwise it
 * moves initialMonth by one. Months run from 0 to 11, as in GregorianCalendar, and displayYear
 * changes when the month wraps. refreshCalendar redraws the view after each step.
 */
package calendar;

import android.util.Log;
import android.view.View;

import java.util.Calendar;
import java.util.GregorianCalendar;

import alarm.CalendarView;

public final class MonthNavListener
    implements android.view.View.OnClickListener
{
    /**
     * Set by the caller: 0 for back, 1 for forward, anything else for the option button.
     */
    public final int action;
    public final CalendarView calendar;

    public MonthNavListener(CalendarView cv, int i)
    {
        action = i;
        calendar = cv;
    }

    @Override
    public final void onClick(View view)
    {
        switch(action)
        {
        case 0:
            CalendarView mycalendarview = calendar;
            try
            {
                // With one row the view steps a week at a time.
                if(mycalendarview.rowCount == 1)
                {
                    mycalendarview.initialDay = mycalendarview.initialDay - 7;
                    if(mycalendarview.initialDay < 1)
                    {
                        // The month is moved back before its length is read, so the borrowed days
                        // come from the month being entered.
                        mycalendarview.initialMonth = mycalendarview.initialMonth - 1;
                        if(mycalendarview.initialMonth > 11)
                        {
                            mycalendarview.initialMonth = 0;
                            mycalendarview.displayYear = mycalendarview.displayYear + 1;
                        } else
                        if(mycalendarview.initialMonth < 0)
                        {
                            // Going back from January (0) gives December (11) of the previous
                            // year.
                            mycalendarview.initialMonth = 11;
                            mycalendarview.displayYear = mycalendarview.displayYear - 1;
                        }
                        // After stepping back past day 1, the day counts back from the end of the
                        // previous month: 3 January back 7 gives 27 December.
                        mycalendarview.initialDay = new GregorianCalendar(mycalendarview.displayYear, mycalendarview.initialMonth, 1).getActualMaximum(Calendar.DAY_OF_MONTH) + mycalendarview.initialDay;
                    }
                } else
                {
                    // Outside the one-row case only the month changes; initialDay stays as it was.
                    mycalendarview.initialMonth = mycalendarview.initialMonth - 1;
                    if(mycalendarview.initialMonth > 11)
                    {
                        mycalendarview.initialMonth = 0;
                        mycalendarview.displayYear = mycalendarview.displayYear + 1;
                    } else
                    if(mycalendarview.initialMonth < 0)
                    {
                        mycalendarview.initialMonth = 11;
                        mycalendarview.displayYear = mycalendarview.displayYear - 1;
                    }
                }
                mycalendarview.refreshCalendar();
            }
            catch(Exception ex)
            {
                logging.ErrorLogger.log("Error_MyLib_Calendar.MyCalendarView:CargarMyCalendar->BtMesPrev", Log.getStackTraceString(ex));
            }
            break;

        case 1:
            CalendarView mycalendarview1 = calendar;
            try
            {
                if(mycalendarview1.rowCount == 1)
                {
                    mycalendarview1.initialDay = mycalendarview1.initialDay + 7;
                    // Past the month's last day the overflow carries into the next month. For
                    // example, month 3 day 27 plus 7 gives 34, which moves to month 4, day 4.
                    int monthDays = new GregorianCalendar(mycalendarview1.displayYear, mycalendarview1.initialMonth, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
                    // monthDays is the length of the month being left, read before initialMonth
                    // moves, which is the amount the overflow must drop.
                    if(mycalendarview1.initialDay > monthDays)
                    {
                        mycalendarview1.initialMonth = mycalendarview1.initialMonth + 1;
                        if(mycalendarview1.initialMonth > 11)
                        {
                            // Going past December (11) gives January (0) of the next year.
                            mycalendarview1.initialMonth = 0;
                            mycalendarview1.displayYear = mycalendarview1.displayYear + 1;
                        } else
                        if(mycalendarview1.initialMonth < 0)
                        {
                            mycalendarview1.initialMonth = 11;
                            mycalendarview1.displayYear = mycalendarview1.displayYear - 1;
                        }
                        mycalendarview1.initialDay = mycalendarview1.initialDay - monthDays;
                    }
                } else
                {
                    mycalendarview1.initialMonth = mycalendarview1.initialMonth + 1;
                    if(mycalendarview1.initialMonth > 11)
                    {
                        mycalendarview1.initialMonth = 0;
                        mycalendarview1.displayYear = mycalendarview1.displayYear + 1;
                    } else
                    if(mycalendarview1.initialMonth < 0)
                    {
                        mycalendarview1.initialMonth = 11;
                        mycalendarview1.displayYear = mycalendarview1.displayYear - 1;
                    }
                }
                // refreshCalendar runs only after month and year are settled, and is skipped when
                // an exception was logged.
                mycalendarview1.refreshCalendar();
            }
            catch(Exception ex)
            {
                logging.ErrorLogger.log("Error_MyLib_Calendar.MyCalendarView:CargarMyCalendar->BtMesProx", Log.getStackTraceString(ex));
            }
            break;

        default:
            CalendarView mycalendarview2 = calendar;
            try
            {
                // Any action other than 0 or 1 is passed on as option 2.
                mycalendarview2.handleOptionClick(2);
            }
            catch(Exception ex)
            {
                logging.ErrorLogger.log("Error_MyLib_Calendar.MyCalendarView:CargarMyCalendar->BtDesRePlagable", Log.getStackTraceString(ex));
            }
            break;
        }
    }
}

/*
 * Records which of two radio buttons was checked by writing 1 or 0 into the activity's
 * calendarDateType; an unknown id leaves the value as it was, and any exception is logged with the
 * stack trace instead of leaving the callback.
 */
package alarm;

import android.util.Log;
import android.widget.RadioGroup;

import logging.ErrorLogger;

import pelmeria.RalraBex.RalraBex_Activity;

public final class CalendarRadioListener
    implements android.widget.RadioGroup.OnCheckedChangeListener
{
    /**
     * Holds the calendarDateType field that every change writes to. It is set once in the
     * constructor.
     */
    public final RalraBex_Activity activity;

    public CalendarRadioListener(RalraBex_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        try
        {
            if (i == 0x7f0800bc)
            {
                activity.calendarDateType = 1;
                return;
            }
            if (i == 0x7f0800bb)
            {
                activity.calendarDateType = 0;
                return;
            }
        }
        catch (Exception exception)
        {
            ErrorLogger.log("Error_RalraBex:DialogConfig->TFechaCal", Log.getStackTraceString(exception));
        }
    }
}

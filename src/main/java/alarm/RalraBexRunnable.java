/*
 * Runs one of two jobs for the activity, picked by kind. Kind 0 builds a new ConfigBuilder with
 * argument 2, stores it as consentManager and applies it to selfActivity. Any other kind shows a
 * short toast whose text depends on unusedCounter. Errors are logged. In kind 0, a failure while
 * logging is caught too, and then ErrorLogger is reset.
 */
package alarm;

import android.util.Log;
import android.widget.Toast;

import app.core.ConfigBuilder;
import logging.ErrorLogger;

import pelmeria.RalraBex.RalraBex_Activity;

public final class RalraBexRunnable
    implements Runnable
{
    public final int kind;
    public final RalraBex_Activity activity;

    public RalraBexRunnable(RalraBex_Activity activity, int kind)
    {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        switch (kind)
        {
        case 0:
            try
            {
                // A new builder replaces any earlier consentManager on each run. It is stored
                // before apply is called, so the field is set even if apply throws.
                activity.consentManager = new ConfigBuilder(2);
                activity.consentManager.apply(activity.selfActivity);
                return;
            }
            catch (Exception exception)
            {
                // The nested try stops a failing logger from throwing out of run. The second stack
                // trace string is built and thrown away, then ErrorLogger.reset is called.
                try
                {
                    ErrorLogger.log("Error_RalraBex:MIPS", Log.getStackTraceString(exception));
                }
                catch (Exception exception1)
                {
                    Log.getStackTraceString(exception1);
                    ErrorLogger.reset();
                }
                return;
            }

        default:
            try
            {
                // unusedCounter values 0 to 5 each pick one string, and any other value shows
                // nothing.
                if (activity.unusedCounter == 0)
                {
                    // The toast takes the base context, while its text comes from selfActivity.
                    // Like any Toast, it must be shown on a thread with a Looper.
                    Toast.makeText(activity.getBaseContext(), activity.selfActivity.getString(0x7f110293), Toast.LENGTH_SHORT).show();
                } else
                if (activity.unusedCounter == 1)
                {
                    Toast.makeText(activity.getBaseContext(), activity.selfActivity.getString(0x7f110294), Toast.LENGTH_SHORT).show();
                } else
                if (activity.unusedCounter == 2)
                {
                    Toast.makeText(activity.getBaseContext(), activity.selfActivity.getString(0x7f110290), Toast.LENGTH_SHORT).show();
                } else
                if (activity.unusedCounter == 3)
                {
                    Toast.makeText(activity.getBaseContext(), activity.selfActivity.getString(0x7f11028f), Toast.LENGTH_SHORT).show();
                } else
                if (activity.unusedCounter == 4)
                {
                    Toast.makeText(activity.getBaseContext(), activity.selfActivity.getString(0x7f110291), Toast.LENGTH_SHORT).show();
                } else
                if (activity.unusedCounter == 5)
                {
                    Toast.makeText(activity.getBaseContext(), activity.selfActivity.getString(0x7f110292), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            catch (Exception exception2)
            {
                ErrorLogger.log("Error_RalraBex:Run_HToastInfo", Log.getStackTraceString(exception2));
            }
            return;
        }
    }
}

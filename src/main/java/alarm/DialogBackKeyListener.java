package alarm;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

import logging.ErrorLogger;

import pelmeria.RalraBex.RalraBex_Activity;

/**
 * Closes currentDialog on the back key and swallows every other key.
 */
public final class DialogBackKeyListener
    implements DialogInterface.OnKeyListener
{
    public final RalraBex_Activity activity;

    public DialogBackKeyListener(RalraBex_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        try
        {
            // Acts only on key-up of the back key, so a single press closes
            // the dialog once. True is returned for every key, including when currentDialog is
            // already null.
            if (keyevent.getAction() == KeyEvent.ACTION_UP && keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK && activity.currentDialog != null)
            {
                activity.currentDialog.dismiss();
                activity.currentDialog = null;
                return true;
            }
        }
        catch (Exception exception)
        {
            ErrorLogger.log("Error_RalraBex:DialogAlarmActiva->dialogFl.setOnKeyListener", Log.getStackTraceString(exception));
            return true;
        }
        return true;
    }
}

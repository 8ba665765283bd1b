/*
 * Cleans up activity state when a dialog closes, and kind picks what to clean. Kind 0 dismisses
 * ultActivityDialog, clears its shown flag, then calls showUltActivityDialog and showExitDialog in
 * that order. Kind 1 stops and drops the alarm ringtone. Any other kind does for cpPirataDialog
 * and its flag what kind 0 does for ultActivityDialog. Each branch logs its own exceptions, so
 * dismissal never throws.
 */
package alarm;

import android.content.DialogInterface;
import android.util.Log;

import logging.ErrorLogger;

import pelmeria.RalraBex.RalraBex_Activity;

public final class DialogDismissListener
    implements DialogInterface.OnDismissListener
{
    public final int kind;
    public final RalraBex_Activity activity;

    public DialogDismissListener(RalraBex_Activity activity, int kind)
    {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface)
    {
        switch (kind)
        {
        case 0:
            try
            {
                if (activity.ultActivityDialog != null)
                {
                    activity.ultActivityDialog.dismiss();
                    activity.ultActivityDialog = null;
                }
                // The flag is reset before showUltActivityDialog runs, so that call reads false.
                // If either show call throws, the exception is logged and the exit dialog may not
                // appear.
                activity.ultActivityShown = false;
                activity.showUltActivityDialog();
                activity.showExitDialog();
                return;
            }
            catch (Exception exception1)
            {
                ErrorLogger.log("Error_RalraBex:DialogInfoUltAct->dialogFlUltAct", Log.getStackTraceString(exception1));
            }
            return;

        case 1:
            try
            {
                // The null check makes a dismiss with no ringtone set, or a repeated dismiss, do
                // nothing. Nulling the field keeps the same ringtone from being stopped twice.
                if (activity.alarmRingtone != null)
                {
                    activity.alarmRingtone.stop();
                    activity.alarmRingtone = null;
                }
                return;
            }
            catch (Exception exception2)
            {
                ErrorLogger.log("Error_RalraBex:DialogAlarmActiva->dialogFl.setOnDismissListener", Log.getStackTraceString(exception2));
            }
            return;

        default:
            try
            {
                if (activity.cpPirataDialog != null)
                {
                    activity.cpPirataDialog.dismiss();
                    activity.cpPirataDialog = null;
                }
                // This matches kind 0: the flag is cleared before showCpPirataDialog, and
                // showExitDialog always comes last.
                activity.cpPirataShown = false;
                activity.showCpPirataDialog();
                activity.showExitDialog();
                return;
            }
            catch (Exception exception)
            {
                ErrorLogger.log("Error_RalraBex:DialogInfoCpPirata->dialogFlCpPirat", Log.getStackTraceString(exception));
            }
            return;
        }
    }
}

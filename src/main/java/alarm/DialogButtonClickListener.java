/*
 * Handles clicks for several dialog buttons, and kind picks the action. Kinds 0 and 2, and every
 * kind outside 0 to 4, dismiss the activity's currentDialog and clear that field. Kind 1 does the
 * same for autoPublicDialog. Kind 3 dismisses currentDialog and then clears the note text. Kind 4
 * passes a fixed key to navigationAction. Each branch catches and logs its own exceptions under a
 * tag of its own, so a click never throws out of the callback.
 */
package alarm;

import android.util.Log;
import android.view.View;

import logging.ErrorLogger;

import pelmeria.RalraBex.RalraBex_Activity;

public final class DialogButtonClickListener
    implements android.view.View.OnClickListener
{
    /**
     * Picks the branch in onClick. Values 0 to 4 have their own cases. The switch has no default,
     * so any other value, including a negative one, runs the code after it.
     */
    public final int kind;
    public final RalraBex_Activity activity;

    public DialogButtonClickListener(RalraBex_Activity activity, int kind)
    {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (kind)
        {
        case 0:
            try
            {
                // The null check turns a second click, or a click after the dialog was closed
                // elsewhere, into a no-op. Nulling the field afterwards tells later code that no
                // dialog is open.
                if (activity.currentDialog != null)
                {
                    activity.currentDialog.dismiss();
                    activity.currentDialog = null;
                }
                return;
            }
            catch (Exception exception3)
            {
                ErrorLogger.log("Error_RalraBex:DialogVerifActCodigo->btCancelar", Log.getStackTraceString(exception3));
                return;
            }

        case 1:
            try
            {
                if (activity.autoPublicDialog != null)
                {
                    activity.autoPublicDialog.dismiss();
                    activity.autoPublicDialog = null;
                }
                return;
            }
            catch (Exception exception2)
            {
                ErrorLogger.log("Error_RalraBex:DialogAutoPublic->btCancelar", Log.getStackTraceString(exception2));
                return;
            }

        case 2:
            try
            {
                if (activity.currentDialog != null)
                {
                    activity.currentDialog.dismiss();
                    activity.currentDialog = null;
                }
                return;
            }
            catch (Exception exception1)
            {
                ErrorLogger.log("Error_RalraBex:DialogBorrar->btCancelar", Log.getStackTraceString(exception1));
                return;
            }

        case 3:
            try
            {
                if (activity.currentDialog != null)
                {
                    activity.currentDialog.dismiss();
                    activity.currentDialog = null;
                }
                // The note is cleared only after the dialog is dismissed. If dismiss throws,
                // clearNoteText is skipped and only the log entry remains.
                activity.clearNoteText();
                return;
            }
            catch (Exception exception)
            {
                ErrorLogger.log("Error_RalraBex:DialogBorrar->btAceptar", Log.getStackTraceString(exception));
                return;
            }

        case 4:
            try
            {
                // The first argument is null and the second is a fixed key; what that leads to is
                // decided inside navigationAction.
                activity.navigationAction.navigate(null, "DatFJ");
                return;
            }
            catch (Exception exception4)
            {
                ErrorLogger.log("Error_RalraBex:DialogFlyJam->tvflyjam", Log.getStackTraceString(exception4));
            }
            return;
        }
        // Reached only when kind matched none of the cases above. It dismisses currentDialog the
        // same way kinds 0 and 2 do, under a tag of its own.
        try
        {
            if (activity.currentDialog != null)
            {
                activity.currentDialog.dismiss();
                activity.currentDialog = null;
            }
            return;
        }
        catch (Exception exception5)
        {
            ErrorLogger.log("Error_RalraBex:DialogFlyJam->btCancelar", Log.getStackTraceString(exception5));
            return;
        }
    }
}

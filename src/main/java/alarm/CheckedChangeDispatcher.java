package alarm;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import app.ralrabex.list.NotePagerAdapter;
import com.google.android.material.chip.Chip;

import pelmeria.RalraBex.RalraBex_Activity;

import logging.ErrorLogger;

/**
 * Switch listener whose target type depends on kind: 0 and 1 cast it to RalraBex_Activity, and any
 * other kind casts it to Chip. The casts sit outside the try blocks, so a mismatched pair throws
 * ClassCastException out of the callback.
 */
public final class CheckedChangeDispatcher
    implements CompoundButton.OnCheckedChangeListener
{
    public final int kind;
    public final android.view.KeyEvent.Callback target;

    public CheckedChangeDispatcher(android.view.KeyEvent.Callback callback, int i)
    {
        kind = i;
        target = callback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked)
    {
        switch (kind)
        {
        case 0:
        {
            RalraBex_Activity noteActivity = (RalraBex_Activity)target;
            try
            {
                // showLines is stored as 1 or 0, and the same flag goes to all three editors so
                // they agree. All three are then redrawn through postInvalidate, which can be
                // called from any thread.
                if (isChecked)
                {
                    noteActivity.showLines = 1;
                    NotePagerAdapter editors = noteActivity.editors;
                    editors.previous.drawImages = true;
                    editors.current.drawImages = true;
                    editors.next.drawImages = true;
                } else
                {
                    noteActivity.showLines = 0;
                    NotePagerAdapter editors = noteActivity.editors;
                    editors.previous.drawImages = false;
                    editors.current.drawImages = false;
                    editors.next.drawImages = false;
                }
                noteActivity.editors.previous.postInvalidate();
                noteActivity.editors.current.postInvalidate();
                noteActivity.editors.next.postInvalidate();
                return;
            }
            catch (Exception exception)
            {
                ErrorLogger.log("Error_RalraBex:DialogConfig->swBtVistaReglon", Log.getStackTraceString(exception));
            }
            return;
        }

        case 1:
        {
            RalraBex_Activity noteActivity = (RalraBex_Activity)target;
            try
            {
                if (isChecked)
                {
                    // When checked, the remove
                    // panel shows and the disable panel hides; unchecked is the reverse, so
                    // exactly one is visible.
                    noteActivity.passwordEnableSwitch.setText(0x7f110083);
                    noteActivity.passwordDisablePanel.setVisibility(View.GONE);
                    noteActivity.passwordRemovePanel.setVisibility(View.VISIBLE);
                } else
                {
                    noteActivity.passwordEnableSwitch.setText(0x7f1100d3);
                    noteActivity.passwordDisablePanel.setVisibility(View.VISIBLE);
                    noteActivity.passwordRemovePanel.setVisibility(View.GONE);
                }
            }
            catch (Exception exception3)
            {
                ErrorLogger.log("Error_RalraBex:DialogContraAccesoApp->swBtActContraApp", Log.getStackTraceString(exception3));
            }
            return;
        }

        default:
        {
            // Forwards the event to the chip's own onCheckedChangeListener, when one is set. Nothing
            // here is caught.
            Chip chip = (Chip)target;
            android.widget.CompoundButton.OnCheckedChangeListener oncheckedchangelistener = chip.onCheckedChangeListener;
            if (oncheckedchangelistener != null)
            {
                oncheckedchangelistener.onCheckedChanged(compoundbutton, isChecked);
            }
            return;
        }
        }
    }
}

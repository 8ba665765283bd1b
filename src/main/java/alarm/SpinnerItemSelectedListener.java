/*
 * Sends a spinner's selected position to its owner, and kind picks the target. Kinds 0 and 3 store
 * the position as the language index or the calendar format. Kinds 1 and 2 store a title or text
 * font index and then apply that font at once. Other kinds un-hide the selection in the
 * ListPopup's drop-down list. Kinds 0 to 3 read the position from the AdapterView rather than from
 * the position argument.
 */
package alarm;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import widget.DropDownList;
import widget.ListPopup;

import logging.ErrorLogger;

import pelmeria.RalraBex.RalraBex_Activity;

/**
 * Kinds 0 to 3 need a RalraBex_Activity owner and store the selected position. Any other kind needs
 * a ListPopup owner.
 */
public final class SpinnerItemSelectedListener
    implements android.widget.AdapterView.OnItemSelectedListener
{
    public final int kind;
    /**
     * Typed as Object so one class can serve both kinds of owner. Each branch casts it to the type
     * that branch needs.
     */
    public final Object owner;

    public SpinnerItemSelectedListener(Object obj, int i)
    {
        kind = i;
        owner = obj;
    }

    @Override
    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        switch (kind)
        {
        case 0:
            // The cast sits inside the try, so a wrong owner type is logged here rather than
            // thrown.
            try
            {
                ((RalraBex_Activity)owner).languageIndex = adapterview.getSelectedItemPosition();
                return;
            }
            catch (Exception exception1)
            {
                ErrorLogger.log("Error_RalraBex:DialogConfig->spinner.setOnItemSelectedListener", Log.getStackTraceString(exception1));
            }
            return;

        case 1:
        {
            // This cast is outside the try, so a wrong owner type throws ClassCastException out of
            // the callback.
            RalraBex_Activity noteActivity = (RalraBex_Activity)owner;
            try
            {
                // The index is stored first, so it keeps the new value even if applyTitleFont
                // throws.
                noteActivity.titleFontIndex = adapterview.getSelectedItemPosition();
                noteActivity.applyTitleFont();
                return;
            }
            catch (Exception exception3)
            {
                ErrorLogger.log("Error_RalraBex:DialogConfig->spTipografiaApp", Log.getStackTraceString(exception3));
            }
            return;
        }

        case 2:
        {
            RalraBex_Activity noteActivity = (RalraBex_Activity)owner;
            try
            {
                // Same order as kind 1: the index is stored, and then applyTextFont runs.
                noteActivity.textFontIndex = adapterview.getSelectedItemPosition();
                noteActivity.applyTextFont();
                return;
            }
            catch (Exception exception2)
            {
                ErrorLogger.log("Error_RalraBex:DialogConfig->spTipografia", Log.getStackTraceString(exception2));
            }
            return;
        }

        case 3:
            try
            {
                ((RalraBex_Activity)owner).calendarFormat = adapterview.getSelectedItemPosition();
                return;
            }
            catch (Exception exception4)
            {
                ErrorLogger.log("Error_RalraBex:DialogConfig->SpFormCal", Log.getStackTraceString(exception4));
            }
            return;

        default:
            // i is the selected position, and -1 means no row, which leaves the list as it is. A
            // null drop-down list is skipped as well.
            if (i != -1)
            {
                DropDownList dropDownList = ((ListPopup)owner).dropDownList;
                if (dropDownList != null)
                {
                    dropDownList.setListSelectionHidden(false);
                    return;
                }
            }
            break;
        }
    }

    private void nothingSelectedLanguage(AdapterView adapterview) {}
    private void nothingSelectedTitleFont(AdapterView adapterview) {}
    private void nothingSelectedTextFont(AdapterView adapterview) {}
    private void nothingSelectedCalendarFormat(AdapterView adapterview) {}
    private void nothingSelectedPopup(AdapterView adapterview) {}

    @Override
    public final void onNothingSelected(AdapterView adapterview)
    {
        // Every kind returns without doing anything when the selection is cleared, so each stored
        // index keeps its last value.
        switch (kind)
        {
        case 1:
            break;
        }
    }
}

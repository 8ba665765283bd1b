/*
 * Feeds a list view with one row per AlarmEntryList entry, each a semicolon-separated string split
 * into a number, a content text and an optional date. getView reuses or inflates a row and fills
 * its three labels, passing the number and content through FileTypeDetector formatters with the
 * adapter's mode. Any failure while building a row is logged and the view is returned as it
 * stands.
 */
package app.ralrabex.list;

import lists.AlarmEntryList;

import logging.ErrorLogger;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import files.FileTypeDetector;

import pelmeria.RalraBex.RalraBex_Activity;

public final class AlarmListAdapter extends BaseAdapter {
    /**
     * Public and not final, so the backing list can be swapped; getCount reads its count on every
     * call.
     */
    public AlarmEntryList noteData;
    public final RalraBex_Activity activity;
    public final int mode;

    public AlarmListAdapter(final RalraBex_Activity activity, final AlarmEntryList noteData, int mode) {
        this.activity = activity;
        this.noteData = noteData;
        this.mode = mode;
    }
    @Override
    public final int getCount() {
        return noteData.count;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the entry text.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        final Activity activity = this.activity;
        String[] splitteDates;
        String númeroDate, Contenido, FechaNueva;
        try {
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(2131427463, (ViewGroup) activity.findViewById(2131230723));
            }

            // For "3;Call home;Friday" this gives number "3", content "Call home" and date
            // "Friday"; an entry with no semicolon throws when the second field is read and lands
            // in the catch.
            splitteDates = noteData.getEntry(position).split(";");
            númeroDate = splitteDates[0];
            Contenido = splitteDates[1];

            // Only exactly three fields yield a date; two fields, or four or more, leave the date
            // label empty.
            if (splitteDates.length == 3) {
                FechaNueva = splitteDates[2];
            } else {    //Date null
                FechaNueva = "";
            }

            TextView DateCont = view.findViewById(2131230930);
            DateCont.setText(FileTypeDetector.formatContent(Contenido));

            TextView NumeroNote = view.findViewById(2131230929);
            NumeroNote.setText(FileTypeDetector.formatNumber(númeroDate, mode));

            TextView lblData = view.findViewById(2131230931);
            lblData.setText(FechaNueva);
        } catch (Exception e) {
            ErrorLogger.log("Error_AdaptGn_ListAlarm:getView", Log.getStackTraceString(e));
        }

        return view;
    }
}

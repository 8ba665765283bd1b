/*
 * Puts the alarm dialog into edit mode for a tapped list entry: it records the entry's position,
 * swaps the list panel for the options panel, and fills the time picker and note field from the
 * entry's text.
 */
package alarm;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import pelmeria.RalraBex.RalraBex_Activity;
import pelmeria.RalraBex.R;

import logging.ErrorLogger;

public final class AlarmItemClickListener implements AdapterView.OnItemClickListener {
  public final RalraBex_Activity activity;

  public AlarmItemClickListener(RalraBex_Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int pos, long id) {
    try {
      activity.editingAlarm = true;
      activity.savedAlarmIndex = pos;
      activity.alarmListPanel.setVisibility(View.GONE);
      activity.alarmOptionsPanel.setVisibility(View.VISIBLE);
      // entry text is "<prefix>;HH:MM;<note>"
      String entry = activity.alarmEntries.get(pos);
      // For "x;07:45;buy milk", idx is 2 and timeEnd is 7, giving time "07:45" and note "buy
      // milk"; any later semicolons stay in the note.
      int idx = entry.indexOf(';') + 1;
      int timeEnd = entry.indexOf(';', idx);
      String time = entry.substring(idx, timeEnd);
      String[] hrmin = time.split(":");
      String note = entry.substring(timeEnd + 1);
      activity.alarmTimePicker.setHour(Integer.parseInt(hrmin[0]));
      activity.alarmTimePicker.setMinute(Integer.parseInt(hrmin[1]));
      activity.alarmSaveButton.setText(R.string.editAlarm);
      activity.alarmNoteField.setText(note);
    } catch (Exception e) {
      ErrorLogger.log("Error_RalraBex:DialogEditAlarma->lvAlarm", Log.getStackTraceString(e));
    }
  }
}

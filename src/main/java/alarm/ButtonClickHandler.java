/*
 * Serves many buttons of the main activity with one click listener, whose kind, fixed at
 * construction, selects the action. The actions toggle password visibility, dismiss dialogs,
 * switch the alarm dialog between its list and options panels, save or remove alarms for the date
 * held in activity.calendarData, and pick the calendar marker's color and shape codes. Alarm calls
 * always pass calendarData.month - 1, and after an alarm is removed or saved the list is reloaded
 * from alarmManager and handed to the adapter. Each action catches its own exceptions and logs
 * them through ErrorLogger, so a failing step leaves earlier steps in place.
 */
package alarm;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.TimePicker;

import pelmeria.RalraBex.RalraBex_Activity;
import pelmeria.RalraBex.R;

import logging.ErrorLogger;

public final class ButtonClickHandler implements View.OnClickListener {
  /**
   * Kind to action: 0 toggles the password, 1, 3 and every unlisted value close mainDialog, 2
   * opens the options panel, 4 cancels and 5 saves an alarm, 6 closes the last-activity dialog,
   * and the rest set a color or shape.
   */
  public final int kind;
  public final RalraBex_Activity activity;

  public ButtonClickHandler(RalraBex_Activity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Kind numbers and stored codes differ. Colors are kinds 7, 8, 9, 18 and 21 to 28, giving
    // codes 0, 10, 11, 1 and 2 to 9. Shapes are kinds 10 to 17, 19 and 20, giving codes 0 to 7, 8
    // and 9.
    switch (kind) {
      case 0 -> {
        btGenericDesOcultarPassword();
      }
      case 1 -> {
        DialogVerifPromo_btCancelar();
      }
      case 2 -> {
        DialogEditAlarma_btIvInsertAlarm();
      }
      case 3 -> {
        DialogEditAlarma_BtIVDialogCerrar();
      }
      case 4 -> {
        DialogEditAlarma_btCancelarAlarm();
      }
      case 5 -> {
        DialogEditAlarma_btGuardarAlarm();
      }
      case 6 -> {
        DialogInfoUltAct_btIVCancelar();
      }
      case 7 -> {
        btCalenColorBlanco();
      }
      case 8 -> {
        btCalenColorMarron();
      }
      case 9 -> {
        btCalenColorNegro();
      }
      case 10 -> {
        btCalenFormaCirculo();
      }
      case 11 -> {
        btCalenFormaRestangulo();
      }
      case 12 -> {
        btCalenFormaRombo();
      }
      case 13 -> {
        btCalenFormaStartPentagonal();
      }
      case 14 -> {
        btCalenFormaHexagono();
      }
      case 15 -> {
        btCalenFormaStartHexagonal();
      }
      case 16 -> {
        btCalenFormaOctogono();
      }
      case 17 -> {
        btCalenFormaDecaedro();
      }
      case 18 -> {
        btCalenColorAmarillo();
      }
      case 19 -> {
        btCalenFormaStart10();
      }
      case 20 -> {
        btCalenFormaCometa();
      }
      case 21 -> {
        btCalenColorVerde();
      }
      case 22 -> {
        btCalenColorVerdeRubi();
      }
      case 23 -> {
        btCalenColorNaranja();
      }
      case 24 -> {
        btCalenColorRosa();
      }
      case 25 -> {
        btCalenColorAguaMarina();
      }
      case 26 -> {
        btCalenColorRojo();
      }
      case 27 -> {
        btCalenColorAzul();
      }
      case 28 -> {
        btCalenColorGranate();
      }
      default -> {
        DialogAyuda_btCancelar();
      }
    }
  }

  /**
   * Toggles passwordInput between masked and plain display and swaps mainButton's icon to match.
   */
  private void btGenericDesOcultarPassword() {
    try {
      // The check compares against the shared PasswordTransformationMethod instance, so any other
      // method, including none, counts as visible and the click masks the field.
      if (activity.passwordInput.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
        activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // The "see" icon shows while the text is readable, and "unsee" while it is masked.
        activity.mainButton.setImageResource(R.drawable.see);
      } else {
        activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        activity.mainButton.setImageResource(R.drawable.unsee);
      }
    } catch (Exception e) {
      ErrorLogger.log("Error_RalraBex:onCreate->btGenericDesOcultarPassword", Log.getStackTraceString(e));
    }
  }

  /**
   * Dismisses mainDialog and clears the reference, so a repeat click finds null and does nothing;
   * kind 3 and the default do the same.
   */
  private void DialogVerifPromo_btCancelar() {
    try {
      if (activity.mainDialog != null) {
        activity.mainDialog.dismiss();
        activity.mainDialog = null;
      }
    } catch (Exception e) {
      ErrorLogger.log("Error_RalraBex:DialogVerifPromo->btCancelar", Log.getStackTraceString(e));
    }
  }

  /**
   * Only swaps panels; the time picker, the note field and editingAlarm keep their current values.
   */
  private void DialogEditAlarma_btIvInsertAlarm() {
    try {
      activity.alarmListPanel.setVisibility(View.GONE);
      activity.alarmOptionsPanel.setVisibility(View.VISIBLE);
    } catch (Exception e) {
      ErrorLogger.log("Error_RalraBex:DialogEditAlarma->btIvInsertAlarm", Log.getStackTraceString(e));
    }
  }

  private void DialogEditAlarma_BtIVDialogCerrar() {
    try {
      if (activity.mainDialog != null) {
        activity.mainDialog.dismiss();
        activity.mainDialog = null;
      }
    } catch (Exception e) {
      ErrorLogger.log("Error_RalraBex:DialogEditAlarma->BtIV_DialogCerrar", Log.getStackTraceString(e));
    }
  }

  private void DialogEditAlarma_btCancelarAlarm() {
    try {
      activity.alarmListPanel.setVisibility(View.VISIBLE);
      activity.alarmOptionsPanel.setVisibility(View.GONE);
      // The note field is emptied before the edit check, so it is cleared in both modes.
      activity.alarmNoteField.setText("");
      // editingAlarm is set when an existing alarm is opened from the list. Cancelling then removes
      // that alarm at savedAlarmIndex and leaves the new-alarm state.
      if (activity.editingAlarm) {
        // Dates go to alarmManager with the month minus one, so calendarData.month 3 is passed as
        // 2, while day and year pass unchanged.
        activity.alarmManager.removeAlarm(activity.savedAlarmIndex, activity.calendarData.day, activity.calendarData.month - 1, activity.calendarData.year);
        // The list is re-read after removal so the adapter's positions match alarmManager again;
        // setting noteData and then calling notifyDataSetChanged redraws it.
        activity.alarmEntries = activity.alarmManager.getAlarmsForDate(activity.calendarData.day, activity.calendarData.month - 1, activity.calendarData.year);
        activity.alarmListAdapter.noteData = activity.alarmEntries;
        activity.alarmListAdapter.notifyDataSetChanged();
        // The button text returns to the new-alarm label that AlarmItemClickListener replaced with
        // editAlarm.
        activity.alarmSaveButton.setText(R.string.set_alarm);
        activity.editingAlarm = false;
      }
    } catch (Exception e) {
      ErrorLogger.log("Error_RalraBex:DialogEditAlarma->btCancelarAlarm", Log.getStackTraceString(e));
    }
  }

  /**
   * Closes the options panel and stores the picked time and note as an alarm on calendarData's
   * date, replacing the edited one only under the check below.
   */
  private void DialogEditAlarma_btGuardarAlarm() {
    try {
      activity.alarmListPanel.setVisibility(View.VISIBLE);
      activity.alarmOptionsPanel.setVisibility(View.GONE);
      if (activity.editingAlarm) {
        // In edit mode the old entry at savedAlarmIndex is removed only when isFutureTime accepts
        // the picked time; otherwise it stays, yet edit mode still ends and a new alarm is still
        // inserted.
        if (activity.alarmManager.isFutureTime(activity.calendarData.day, activity.calendarData.month - 1, activity.calendarData.year, activity.alarmTimePicker)) {
          activity.alarmManager.removeAlarm(activity.savedAlarmIndex, activity.calendarData.day, activity.calendarData.month - 1, activity.calendarData.year);
          activity.alarmSaveButton.setText(R.string.set_alarm);
        }
        activity.editingAlarm = false;
      }
      int year = activity.calendarData.year;
      int month = activity.calendarData.month - 1;
      int day = activity.calendarData.day;
      TimePicker timePicker = activity.alarmTimePicker;
      String note = activity.alarmNoteField.getText().toString();
      // This inner try keeps a failing insert from skipping the list reload and the note reset
      // that follow.
      try {
        activity.alarmManager.insertAlarm(day, month, year, timePicker.getHour(), timePicker.getMinute(), note);
      } catch (Exception e) {
        ErrorLogger.log("Error_MyAlarm:InsertAlarma", Log.getStackTraceString(e));
      }
      // Reloading after the insert lets the list show the new alarm in whatever order alarmManager
      // returns.
      activity.alarmEntries = activity.alarmManager.getAlarmsForDate(activity.calendarData.day, activity.calendarData.month - 1, activity.calendarData.year);
      activity.alarmListAdapter.noteData = activity.alarmEntries;
      activity.alarmListAdapter.notifyDataSetChanged();
      // The note field is cleared only after its text was read into note above.
      activity.alarmNoteField.setText("");
    } catch (Exception e) {
      ErrorLogger.log("Error_RalraBex:DialogEditAlarma->btGuardar", Log.getStackTraceString(e));
    }
  }

  /**
   * Besides dismissing ultActivityDialog, this clears ultActivityShown to match; nothing happens
   * when the dialog is already null.
   */
  private void DialogInfoUltAct_btIVCancelar() {
    try {
      if (activity.ultActivityDialog != null) {
        activity.ultActivityDialog.dismiss();
        activity.ultActivityDialog = null;
        activity.ultActivityShown = false;
      }
    } catch (Exception e) {
      ErrorLogger.log("Error_RalraBex:DialogInfoUltAct->btIVCancelar", Log.getStackTraceString(e));
    }
  }

  private void btCalenColorBlanco() {
    try {
      // Each color handler clears the old selection with the current circleColor before
      // overwriting it; reversing these lines would clear the new code and leave the old one
      // marked.
      activity.clearColorSelection(activity.circleColor);
      activity.circleColor = 0;
      activity.selectCircleColor(0);
    } catch(Exception e) {
      ErrorLogger.log("Error_RalraBex:btCalenColorBlanco", Log.getStackTraceString(e));
    }
  }

  private void btCalenColorMarron() {
    try {
      activity.clearColorSelection(activity.circleColor);
      // Code 10 here, not 2, since codes do not follow button order.
      activity.circleColor = 10;
      activity.selectCircleColor(10);
    } catch(Exception e) {
      ErrorLogger.log("Error_RalraBex:btCalenColorMarron", Log.getStackTraceString(e));
    }
  }

  private void btCalenColorNegro() {
    try {
      activity.clearColorSelection(activity.circleColor);
      activity.circleColor = 11;
      activity.selectCircleColor(11);
    } catch(Exception e) {
      ErrorLogger.log("Error_RalraBex:btCalenColorNegro", Log.getStackTraceString(e));
    }
  }

  private void btCalenFormaCirculo() {
    try {
      // Shape handlers keep the same clear, store, select order on circleShape.
      activity.clearShapeSelection(activity.circleShape);
      activity.circleShape = 0;
      activity.selectCircleShape(0);
    } catch(Exception e) {
      ErrorLogger.log("Error_RalraBex:btCalenFormaCirculo", Log.getStackTraceString(e));
    }
  }

  private void btCalenFormaRestangulo() {
    try {
      activity.clearShapeSelection(activity.circleShape);
      activity.circleShape = 1;
      activity.selectCircleShape(1);
    } catch(Exception e) {
      ErrorLogger.log("Error_RalraBex:btCalenFormaRestangulo", Log.getStackTraceString(e));
    }
  }

  private void btCalenFormaRombo() {
    try {
      activity.clearShapeSelection(activity.circleShape);
      activity.circleShape = 2;
      activity.selectCircleShape(2);
    } catch(Exception e) {
      ErrorLogger.log("Error_RalraBex:btCalenFormaRombo", Log.getStackTraceString(e));
    }
  }

  private void btCalenFormaStartPentagonal() {
    try {
      activity.clearShapeSelection(activity.circleShape);
      activity.circleShape = 3;
      activity.selectCircleShape(3);
    } catch(Exception e) {
      ErrorLogger.log("Error_RalraBex:btCalenFormaStartPentagonal", Log.getStackTraceString(e));
    }
  }

  private void btCalenFormaHexagono() {
    try {
      activity.clearShapeSelection(activity.circleShape);
      activity.circleShape = 4;
      activity.selectCircleShape(4);
    } catch(Exception e) {
      ErrorLogger.log("Error_RalraBex:btCalenFormaHexagono", Log.getStackTraceString(e));
    }
  }

  private void btCalenFormaStartHexagonal() {
    try {
      activity.clearShapeSelection(activity.circleShape);
      activity.circleShape = 5;
      activity.selectCircleShape(5);
    } catch(Exception e) {
      ErrorLogger.log("Error_RalraBex:btCalenFormaStartHexagonal", Log.getStackTraceString(e));
    }
  }

  private void btCalenFormaOctogono() {
    try {
      activity.clearShapeSelection(activity.circleShape);
      activity.circleShape = 6;
      activity.selectCircleShape(6);
    } catch(Exception e) {
      ErrorLogger.log("Error_RalraBex:btCalenFormaOctogono", Log.getStackTraceString(e));
    }
  }

  private void btCalenFormaDecaedro() {
    try {
      activity.clearShapeSelection(activity.circleShape);
      activity.circleShape = 7;
      activity.selectCircleShape(7);
    } catch(Exception e) {
      ErrorLogger.log("Error_RalraBex:btCalenFormaDecaedro", Log.getStackTraceString(e));
    }
  }

  private void btCalenColorAmarillo() {
    try {
      activity.clearColorSelection(activity.circleColor);
      activity.circleColor = 1;
      // Code 1 comes from kind 18, which sits between the shape kinds.
      activity.selectCircleColor(1);
    } catch(Exception e) {
      ErrorLogger.log("Error_RalraBex:btCalenColorAmarillo", Log.getStackTraceString(e));
    }
  }

  private void btCalenFormaStart10() {
    try {
      activity.clearShapeSelection(activity.circleShape);
      // Shape codes continue at 8 after kind 17's code 7, though this is kind 19.
      activity.circleShape = 8;
      activity.selectCircleShape(8);
    } catch(Exception e) {
      ErrorLogger.log("Error_RalraBex:btCalenFormaStart10", Log.getStackTraceString(e));
    }
  }

  private void btCalenFormaCometa() {
    try {
      activity.clearShapeSelection(activity.circleShape);
      // Code 9 is the highest shape code any handler sets.
      activity.circleShape = 9;
      activity.selectCircleShape(9);
    } catch(Exception e) {
      ErrorLogger.log("Error_RalraBex:btCalenFormaCometa", Log.getStackTraceString(e));
    }
  }

  private void btCalenColorVerde() {
    try {
      activity.clearColorSelection(activity.circleColor);
      activity.circleColor = 2;
      activity.selectCircleColor(2);
    } catch(Exception e) {
      ErrorLogger.log("Error_RalraBex:btCalenColorVerde", Log.getStackTraceString(e));
    }
  }

  private void btCalenColorVerdeRubi() {
    try {
      activity.clearColorSelection(activity.circleColor);
      activity.circleColor = 3;
      activity.selectCircleColor(3);
    } catch(Exception e) {
      ErrorLogger.log("Error_RalraBex:btCalenColorVerdeRubi", Log.getStackTraceString(e));
    }
  }

  private void btCalenColorNaranja() {
    try {
      activity.clearColorSelection(activity.circleColor);
      activity.circleColor = 4;
      activity.selectCircleColor(4);
    } catch(Exception e) {
      ErrorLogger.log("Error_RalraBex:btCalenColorNaranja", Log.getStackTraceString(e));
    }
  }

  private void btCalenColorRosa() {
    try {
      activity.clearColorSelection(activity.circleColor);
      activity.circleColor = 5;
      activity.selectCircleColor(5);
    } catch(Exception e) {
      ErrorLogger.log("Error_RalraBex:btCalenColorRosa", Log.getStackTraceString(e));
    }
  }

  private void btCalenColorAguaMarina() {
    try {
      activity.clearColorSelection(activity.circleColor);
      activity.circleColor = 6;
      activity.selectCircleColor(6);
    } catch(Exception e) {
      ErrorLogger.log("Error_RalraBex:btCalenColorAguaMarina", Log.getStackTraceString(e));
    }
  }

  private void btCalenColorRojo() {
    try {
      activity.clearColorSelection(activity.circleColor);
      activity.circleColor = 7;
      activity.selectCircleColor(7);
    } catch(Exception e) {
      ErrorLogger.log("Error_RalraBex:btCalenColorRojo", Log.getStackTraceString(e));
    }
  }

  private void btCalenColorAzul() {
    try {
      activity.clearColorSelection(activity.circleColor);
      activity.circleColor = 8;
      activity.selectCircleColor(8);
    } catch(Exception e) {
      ErrorLogger.log("Error_RalraBex:btCalenColorAzul", Log.getStackTraceString(e));
    }
  }

  private void btCalenColorGranate() {
    try {
      activity.clearColorSelection(activity.circleColor);
      activity.circleColor = 9;
      activity.selectCircleColor(9);
    } catch(Exception e) {
      ErrorLogger.log("Error_RalraBex:btCalenColorGranate", Log.getStackTraceString(e));
    }
  }

  /**
   * Reached by every kind not matched above, including negatives; like kinds 1 and 3, it only
   * dismisses mainDialog.
   */
  private void DialogAyuda_btCancelar() {
    try {
      if (activity.mainDialog != null) {
        activity.mainDialog.dismiss();
        activity.mainDialog = null;
      }
    } catch (Exception e) {
      ErrorLogger.log("Error_RalraBex:DialogAyuda->btCancelar", Log.getStackTraceString(e));
    }
  }
}

/*
 * Keeps a list of dated alarm notes, saves it to a text file and arms one exact AlarmManager alarm
 * for the nearest future entry. Entries are strings of the form day/month/year;hour:minute;note,
 * with the month passed straight to Calendar.set, so it is zero-based. The constructor gets the
 * default alarm ringtone, then calls updateToday before loadAlarms, because every date comparison
 * clones the shared calendar snapshot that updateToday refreshes. insertAlarm and removeAlarm
 * change the list, re-arm through activate or scheduleNextAlarm, and then rewrite the file with
 * saveAlarms; loadAlarms reads back the header line and entries that saveAlarms writes. Every
 * method catches its own exceptions and reports them through ErrorLogger instead of throwing.
 */
package alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;
import android.widget.TimePicker;
import android.widget.Toast;

import files.FileTypeDetector;
import files.FileUtil;

import java.io.File;
import java.util.Calendar;

import pelmeria.RalraBex.Receiver.MyAlarm_Receiver;
import lists.AlarmEntryList;
import logging.ErrorLogger;

public final class NoteAlarmScheduler {

    /**
     * Default alarm ringtone URI as a string, sent with each armed alarm under the MyAlarm_Url
     * extra; it stays null when the lookup throws.
     */
    public String ringtoneUri = null;
    /**
     * Pending entries in list order, each of the form day/month/year;hour:minute;note; loadAlarms
     * drops entries dated before today, and saveAlarms leaves them out of the file.
     */
    public AlarmEntryList alarmList = null;
    /**
     * Today's day, zero-based month and year, cached by updateToday and compared as raw numbers by
     * compareToToday; each is -1 until the first refresh.
     */
    public int currentDay;
    public int currentMonth;
    public int currentYear;
    /**
     * True once activate has armed an alarm or loadAlarms has read all five header fields;
     * scheduleNextAlarm clears it when nothing is left to arm.
     */
    public boolean active;
    /**
     * Date and time of the armed alarm, which saveAlarms writes as the file header; every field is
     * -1 when no alarm is set.
     */
    public int alarmHour;
    public int alarmMinute;
    public int alarmDay;
    public int alarmMonth;
    public int alarmYear;
    public final Context context;
    public final String filePath;
    /**
     * Snapshot of the current time, null until updateToday runs; comparisons clone it, so a method
     * that reads it without refreshing compares against the last refresh.
     */
    public Calendar calendar;

    public NoteAlarmScheduler(Context context, String filePath) {
        calendar = null;
        currentDay = -1;
        currentMonth = -1;
        currentYear = -1;
        active = false;
        alarmHour = -1;
        alarmMinute = -1;
        alarmDay = -1;
        alarmMonth = -1;
        alarmYear = -1;
        this.context = context;
        this.filePath = filePath;
        // The outer catch means a failure while loading still leaves a usable object, holding
        // whatever fields were set up to that point.
        try {
            String ringtoneUri;
            // The ringtone lookup has its own catch, so a failure there still lets the list be
            // created and loaded, just without a ringtone.
            try {
                ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString();
            } catch (Exception throwable) {
                ErrorLogger.log("Error_MyAlarm:SelecSonido", Log.getStackTraceString(throwable));
                ringtoneUri = null;
            }
            this.ringtoneUri = ringtoneUri;

            this.alarmList = new AlarmEntryList(1, (byte) 0);
            // Must come before loadAlarms, whose comparisons clone calendar and would fail while
            // it is null.
            this.updateToday();
            this.loadAlarms();
        } catch (Exception throwable) {
            ErrorLogger.log("Error_MyAlarm:MyAlarm", Log.getStackTraceString(throwable));
        }
    }

    /**
     * Checks only the day number before the first '/', as a cheap prefilter ahead of compareDate;
     * an entry starting "7/" matches day 7 whatever its month and year. It gives false when the
     * day part does not get 1 from detectType, and also for a string without '/', where substring
     * throws and the error is logged.
     */
    public static boolean matchesDay(String string, int day) {
        boolean valid = false;
        try {
            String dayString = string.substring(0, string.indexOf('/'));
            if (FileTypeDetector.detectType(dayString) == 1) {
                valid = Integer.parseInt(dayString) == day;
            }
        } catch (Exception e) {
            ErrorLogger.log("Error_MyAlarm:VerifDia", Log.getStackTraceString(e));
        }
        return valid;
    }

    /**
     * Refreshes calendar to the current instant and caches its day, zero-based month and year;
     * other methods call this first so that "now" is current, and a throw leaves the old snapshot
     * in place.
     */
    public final void updateToday() {
        try {
            calendar = Calendar.getInstance();
            currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            currentMonth = calendar.get(Calendar.MONTH);
            currentYear = calendar.get(Calendar.YEAR);
            calendar.get(Calendar.HOUR_OF_DAY);
            calendar.get(Calendar.MINUTE);
        } catch (Exception e) {
            ErrorLogger.log("Error_MyAlarm:ActFechaAct", Log.getStackTraceString(e));
        }
    }

    /**
     * Arms the single exact wake-up alarm for the given moment and records it as the current
     * alarm. The trigger time comes from a clone of calendar with the fields set and seconds
     * zeroed, so updateToday must have run, and the snapshot's milliseconds carry over. The
     * receiver gets the ringtone, the note, the time as hour:minute with no zero padding (9:05
     * becomes 9:5) and the date as day/month/year. The alarm fields and active change only after
     * setExact returns, so a failure keeps the earlier state.
     */
    public final void activate(int day, int month, int year, int hour, int minute, String note) {
        try {
            Intent intent;
            String date;
            Calendar calendarSet = Calendar.getInstance();
            calendarSet.setTimeInMillis(System.currentTimeMillis());
            calendarSet.set(year, month, day, hour, minute, 0);
            Calendar calendarClone = (Calendar) calendar.clone();
            calendarClone.set(year, month, day, hour, minute, 0);
            String time = hour + ":" + minute;
            date = day + "/" + month + "/" + year;
            intent = new Intent(context, MyAlarm_Receiver.class);
            intent.putExtra("MyAlarm_Url", ringtoneUri);
            intent.putExtra("MyAlarm_Nota", note);
            intent.putExtra("MyAlarm_Hora", time);
            intent.putExtra("MyAlarm_Fecha", date);

            // The fixed request code 14031981 and FLAG_UPDATE_CURRENT make every call reuse one
            // PendingIntent, so AlarmManager replaces any earlier alarm and the receiver sees the
            // newest extras; from API level S on an explicit mutability flag is required, hence
            // FLAG_IMMUTABLE there.
            PendingIntent pending = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? 
                PendingIntent.getBroadcast(context, 14031981, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT) :
                PendingIntent.getBroadcast(context, 14031981, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .setExact(AlarmManager.RTC_WAKEUP, calendarClone.getTimeInMillis(), pending);

            Log.i("Prueba", " >>> Activado 1 <<< ");
            // Recorded after arming so that insertAlarm can compare a new entry against the armed
            // one.
            alarmDay = day;
            alarmMonth = month;
            alarmYear = year;
            alarmHour = hour;
            alarmMinute = minute;
            active = true;
        } catch (Exception e) {
            ErrorLogger.log("Error_MyAlarm:ActivarAlarm", Log.getStackTraceString(e));
        }
    }

    /**
     * Arms the earliest entry strictly later than now, with ties going to the first in list order.
     * With no such entry, all alarm fields become -1, active becomes false and the armed alarm is
     * cancelled.
     */
    public final void scheduleNextAlarm() {
        try {
            // Refreshing first makes "now" current, so an entry whose time has just passed is
            // skipped.
            updateToday();
            int found = -1;
            boolean foundVal = false;
            Calendar closest = (Calendar) calendar.clone();

            // Each entry is parsed as the date before the first ';', the time between the first
            // and second ';', and the note after that. A malformed entry throws out of the loop
            // into the catch, which leaves the armed alarm and the fields as they were.
            for (int i = 0; i < alarmList.size; i++) {
                String entry = alarmList.get(i);
                int delimIdx1 = entry.indexOf(';');
                String datePart = entry.substring(0, delimIdx1);
                String[] dateParts = datePart.split("/");
                int delimIdx2 = entry.indexOf(';', delimIdx1 + 1);
                String timePart = entry.substring(delimIdx1 + 1, delimIdx2);
                String[] timeParts = timePart.split(":");

                int day = Integer.parseInt(dateParts[0]);
                int month = Integer.parseInt(dateParts[1]);
                int year = Integer.parseInt(dateParts[2]);
                int hour = Integer.parseInt(timeParts[0]);
                int minute = Integer.parseInt(timeParts[1]);

                Calendar alarmTime = (Calendar) calendar.clone();
                // With seconds zeroed, an entry for the current minute is never later than now, so
                // it is skipped.
                alarmTime.set(year, month, day, hour, minute, 0);

                if (alarmTime.after(calendar)) {
                    if (!foundVal) {
                        foundVal = true;
                        closest.set(year, month, day, hour, minute, 0);
                        found = i;
                    } else if (alarmTime.before(closest)) {
                        closest.set(year, month, day, hour, minute, 0);
                        found = i;
                    }
                }
            }
            // The winning entry is parsed again because the loop did not keep its note; activate
            // then records the same fields once more.
            if (found != -1) {
                // Obtener la información de la alarma más cercana y actualizarla
                String nearestAlarm = alarmList.get(found);
                int indexDelim1Fecha = nearestAlarm.indexOf(';');
                String fecha = nearestAlarm.substring(0, indexDelim1Fecha);
                String[] partsFecha = fecha.split("/");
                int indexDelim2Fecha = nearestAlarm.indexOf(';', indexDelim1Fecha + 1);
                String hora = nearestAlarm.substring(indexDelim1Fecha + 1, indexDelim2Fecha);
                String[] partsHora = hora.split(":");
                alarmDay = Integer.parseInt(partsFecha[0]);
                alarmMonth = Integer.parseInt(partsFecha[1]);
                alarmYear = Integer.parseInt(partsFecha[2]);
                alarmHour = Integer.parseInt(partsHora[0]);
                alarmMinute = Integer.parseInt(partsHora[1]);
                // Everything after the second ';' is the note, including any further ';'.
                String note = nearestAlarm.substring(indexDelim2Fecha + 1);

                activate(alarmDay, alarmMonth, alarmYear, alarmHour, alarmMinute, note);
            } else {
                // No future entry: the fields go to -1, so saveAlarms writes -1 values in the
                // header and insertAlarm arms the next entry it gets. The cancel builds a bare
                // Intent with the same receiver and request code, and this matches the armed
                // PendingIntent because PendingIntent matching ignores extras.
                alarmDay = -1;
                alarmMonth = -1;
                alarmYear = -1;
                alarmHour = -1;
                alarmMinute = -1;
                active = false;
                ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(context, 14031981, new Intent(context, MyAlarm_Receiver.class), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT));
            }
        } catch (Exception e) {
            ErrorLogger.log("Error_MyAlarm:AutoActuProxAlarm", Log.getStackTraceString(e));
        }
    }

    /**
     * Reads the file that saveAlarms writes: a header line whose text after the first ':' holds
     * day;month;year;hour;minute, then entries that each end with ;F:H:NOTA:EXT and a newline. It
     * needs calendar from updateToday. In a file with no newline the header substring throws, so
     * nothing is loaded.
     */
    public final void loadAlarms() {
        try {
            if (alarmList == null) {
                alarmList = new AlarmEntryList(1, (byte) 0);
            }
            File file = new File(filePath);
            if (file.isFile()) {
                long fileSize = file.length();
                if (fileSize > 0) {
                    String fileContents = FileUtil.readText(file, (int) fileSize);
                    int colonIndex = fileContents.indexOf(':');
                    int newlineIndex = fileContents.indexOf('\n');
                    String alarmData = fileContents.substring(colonIndex + 1, newlineIndex);
                    String[] alarmDetails = alarmData.split(";");
                    // The header fields are accepted as a chain: each is parsed only if it and
                    // every earlier field get 1 from detectType, and active becomes true only when
                    // all five do, so a partly valid header sets only its leading fields.
                    if (alarmDetails.length == 5) {
                        boolean isDayValid = FileTypeDetector.detectType(alarmDetails[0]) == 1;
                        if (isDayValid) {
                            alarmDay = Integer.parseInt(alarmDetails[0]);
                        }
                        boolean isMonthValid = isDayValid && FileTypeDetector.detectType(alarmDetails[1]) == 1;
                        if (isMonthValid) {
                            alarmMonth = Integer.parseInt(alarmDetails[1]);
                        }
                        boolean isYearValid = isMonthValid && FileTypeDetector.detectType(alarmDetails[2]) == 1;
                        if (isYearValid) {
                            alarmYear = Integer.parseInt(alarmDetails[2]);
                        }
                        boolean isHourValid = isYearValid && FileTypeDetector.detectType(alarmDetails[3]) == 1;
                        if (isHourValid) {
                            alarmHour = Integer.parseInt(alarmDetails[3]);
                        }
                        boolean isMinuteValid = isHourValid && FileTypeDetector.detectType(alarmDetails[4]) == 1;
                        if (isMinuteValid) {
                            alarmMinute = Integer.parseInt(alarmDetails[4]);
                            active = true;
                        }
                    }

                    int startIndexData = newlineIndex + 1;
                    // When nothing follows the header line, the split is skipped and the list
                    // keeps its current entries.
                    if (fileSize > startIndexData) {
                        fileContents = fileContents.substring(startIndexData);
                        // String.split drops trailing empty strings, so the separator after the
                        // last entry adds no empty entry at the end.
                        alarmList.addAll(fileContents.split(";F:H:NOTA:EXT\n"));

                        // Validate and clean the alarm list
                        int i = 0;
                        // After a removal i is decremented and then incremented, so the entry that
                        // shifts into slot i is checked too. Empty strings and entries before
                        // today are removed, and so are malformed or unreadable ones, since
                        // compareToToday returns -2 or -3 for those; entries from earlier today
                        // stay, because compareToToday counts the whole day.
                        while (i < alarmList.size) {
                            if (alarmList.get(i).equals("") || compareToToday(alarmList.get(i)) < 0) {
                                alarmList.remove(i--); // Remove invalid or past entries
                            }
                            i++;
                        }
                    }

                    // Schedule the next alarm if needed
                    Calendar nextAlarmCalendar = (Calendar) calendar.clone();
                    nextAlarmCalendar.set(alarmYear, alarmMonth, alarmDay, alarmHour, alarmMinute, 0);
                    if (nextAlarmCalendar.before(calendar)) {
                        scheduleNextAlarm();
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log("Error_MyAlarm:CargarListAlarmArc", Log.getStackTraceString(e));
        }
    }

    /**
     * Removes the entry at position occurrence, counted from zero in list order, among the entries
     * on the given date; this is the order getAlarmsForDate returns, so an index into that list
     * can be passed. For example, with three entries on the date, occurrence 1 removes the second.
     * After a removal scheduleNextAlarm chooses the alarm again, and the file is rewritten even
     * when nothing matched.
     */
    public final void removeAlarm(int occurrence, int day, int month, int year) {
        try {
            int occurrenceCount = 0;
            for (int i = 0; i < alarmList.size; i++) {
                // Check if the alarm matches the specified day, month, and year
                boolean isMatchingDay = matchesDay(alarmList.get(i), day);
                // matchesDay tests only the day; compareDate returning 0 confirms the day, month
                // and year.
                boolean isMatchingDate = isMatchingDay && compareDate(day, month, year, alarmList.get(i)) == 0;

                if (isMatchingDay && isMatchingDate) {
                    if (occurrence == occurrenceCount) {
                        // Remove the alarm directly
                        alarmList.remove(i);
                        // Update the next scheduled alarm
                        scheduleNextAlarm();
                        // Stopping here matters: after the removal the count is unchanged, so the
                        // next matching entry would also equal occurrence and be removed too.
                        break; // Exit the loop as we found the occurrence to delete
                    } else {
                        occurrenceCount++;
                    }
                }
            }
            // Save the updated list of alarms
            saveAlarms();
        } catch (Exception e) {
            ErrorLogger.log("Error_MyAlarm:ElimListAlarm", Log.getStackTraceString(e));
        }
    }

    /**
     * Rewrites the whole file: the header UltAlarm:day;month;year;hour;minute first replaces the
     * old contents, then each entry dated today or later is appended with the ;F:H:NOTA:EXT
     * separator that loadAlarms splits on. Entries that compareToToday rejects are left out of the
     * file but stay in the in-memory list.
     */
    public final void saveAlarms() {
        try {
            File file = new File(filePath);
            if (!file.isFile()) {
                // Parent directories are created only when the path has a '/' after its first
                // character; for any other path a missing file is never created, so nothing is
                // written.
                int lastSlashIndex = filePath.lastIndexOf('/');
                if (lastSlashIndex > 0) {
                    String directoryPath = filePath.substring(0, lastSlashIndex);
                    File directory = new File(directoryPath);
                    if (!directory.isDirectory()) {
                        directory.mkdirs();
                    }
                    if (directory.isDirectory()) {
                        file.createNewFile();
                    }
                }
            }
            if (file.isFile()) {
                // When no alarm is armed, the -1 values are written as they are.
                String lastAlarmInfo = "UltAlarm:" + alarmDay + ";" + alarmMonth + ";" + alarmYear + ";" + alarmHour + ";" + alarmMinute + "\n";
                FileUtil.writeText(lastAlarmInfo, file, false);
                for (int i = 0; i < this.alarmList.size; ++i) {
                    String alarmEntry = this.alarmList.get(i);
                    if (this.compareToToday(alarmEntry) >= 0) {
                        FileUtil.writeText(alarmEntry + ";F:H:NOTA:EXT\n", file, true);
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log("Error_MyAlarm:GuardarListAlarm", Log.getStackTraceString(e));
        }
    }

    /**
     * Collects, in list order, the entries whose day, month and year equal the arguments, using
     * the same test as removeAlarm; it returns null only when something throws.
     */
    public final AlarmEntryList getAlarmsForDate(int day, int month, int year) {
        try {
            AlarmEntryList filteredAlarmList = new AlarmEntryList(1, (byte) 0); // Create a new, empty list
            filteredAlarmList.size = 0; // Initialize the size of the new list
            for (int i = 0; i < alarmList.size; ++i) {
                String alarmEntry = alarmList.get(i);
                if (matchesDay(alarmEntry, day) && compareDate(day, month, year, alarmList.get(i)) == 0) {
                    filteredAlarmList.add(alarmList.get(i));
                }
            }
            return filteredAlarmList; // Return the filtered list
        } catch (Exception e) {
            ErrorLogger.log("Error_MyAlarm:ObtListAlarmFechaIndicada", Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Compares an entry's date with the given date. It returns 0 for the same date, 1 when the
     * entry is later, -1 when it is earlier, -2 when the date part is not three fields that each
     * get 1 from detectType, and -3 when something throws, as on a string without ';'. The entry
     * is set to 23:59:59 and the given date to 00:00:00: an entry on day 4 checked against day 5
     * of the same month gives 4 23:59:59, which is not after 5 00:00:00, so -1. The 0 case
     * compares raw numbers, so an out-of-range entry such as day 32 of month 0 rolls over under
     * the lenient Calendar and gives 1, never 0.
     */
    public final int compareDate(int day, int month, int year, String alarmString) {
        int comparisonResult = -3;
        try {
            String date = alarmString.substring(0, alarmString.indexOf(';'));
            String[] dateParts = date.split("/");

            if (dateParts.length != 3) {
                return -2;
            }

            if (FileTypeDetector.detectType(dateParts[0]) != 1 || FileTypeDetector.detectType(dateParts[1]) != 1 || FileTypeDetector.detectType(dateParts[2]) != 1) {
                return -2;
            }

            int alarmDay = Integer.parseInt(dateParts[0]);
            int alarmMonth = Integer.parseInt(dateParts[1]);
            int alarmYear = Integer.parseInt(dateParts[2]);

            Calendar alarmDate = (Calendar) calendar.clone();
            alarmDate.set(alarmYear, alarmMonth, alarmDay, 23, 59, 59);

            Calendar compareDate = (Calendar) calendar.clone();
            compareDate.set(year, month, day, 0, 0, 0);

            if (alarmDate.after(compareDate)) {
                if (day == alarmDay && month == alarmMonth && year == alarmYear) {
                    comparisonResult = 0;
                } else {
                    comparisonResult = 1;
                }
            } else {
                comparisonResult = -1;
            }
        } catch (Exception e) {
            ErrorLogger.log("Error_MyAlarm:VerifFecha->Fecha", Log.getStackTraceString(e));
        }
        return comparisonResult;
    }

    /**
     * Like compareDate, but measured against today: 0 for today, 1 for a later day, -1 for an
     * earlier day, -2 for a malformed date and -3 when something throws. The entry's end of day is
     * compared with the current instant, so an entry from earlier today still gives 0. As a side
     * effect, it refreshes calendar and the cached current fields.
     */
    public final int compareToToday(String dateStr) {
        try {
            String date = dateStr.substring(0, dateStr.indexOf(';'));
            String[] dateParts = date.split("/");

            if (dateParts.length != 3) {
                return -2;
            }

            if (FileTypeDetector.detectType(dateParts[0]) != 1 || FileTypeDetector.detectType(dateParts[1]) != 1 || FileTypeDetector.detectType(dateParts[2]) != 1) {
                return -2;
            }

            int targetDay = Integer.parseInt(dateParts[0]);
            int targetMonth = Integer.parseInt(dateParts[1]);
            int targetYear = Integer.parseInt(dateParts[2]);

            // The clone is taken before updateToday, but set overwrites every field down to
            // seconds, so only the old snapshot's milliseconds remain.
            Calendar targetDate = (Calendar) calendar.clone();
            targetDate.set(targetYear, targetMonth, targetDay, 23, 59, 59);

            updateToday();

            if (targetDate.after(calendar)) {
                if (currentDay == targetDay && currentMonth == targetMonth && currentYear == targetYear) {
                    return 0; // Same day
                } else {
                    return 1; // After today
                }
            } else {
                return -1; // Before today
            }
        } catch (Exception e) {
            ErrorLogger.log("Error_MyAlarm:VerifFecha", Log.getStackTraceString(e));
            return -3;
        }
    }

    /**
     * Tells whether the picked hour and minute on the given date are strictly after now. Seconds
     * are zeroed, so picking the current minute gives false: at 10:30:20, choosing 10:30 gives
     * 10:30:00, which is not after now. Any exception ends in false and is logged under the tag of
     * the block that threw.
     */
    public final boolean isFutureTime(int day, int month, int year, TimePicker timePicker) {
        try {
            int hour = timePicker.getHour();
            int minute = timePicker.getMinute();
            try {
                updateToday();

                Calendar targetDate = (Calendar) calendar.clone();
                targetDate.set(year, month, day, hour, minute, 0);

                if (targetDate.after(calendar)) {
                    return true;
                }
            } catch (Exception e) {
                ErrorLogger.log("Error_MyAlarm:VerifFecha->Fecha", Log.getStackTraceString(e));
            }
        } catch (Exception e) {
            ErrorLogger.log("Error_MyAlarm:InsertAlarma", Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * Adds an entry only when its moment is strictly after now, in the
     * day/month/year;hour:minute;note form that scheduleNextAlarm parses, then decides whether to
     * re-arm and saves. A past time or one in the current minute adds nothing and shows a toast
     * from a string resource instead.
     */
    public final void insertAlarm(int day, int month, int year, int hour, int minute, String note) {
        try {
            updateToday();

            Calendar targetDate = (Calendar) calendar.clone();
            targetDate.set(year, month, day, hour, minute, 0);

            if (targetDate.after(calendar)) {
                String alarmEntry = day + "/" + month + "/" + year + ";" + hour + ":" + minute + ";" + note;
                try {
                    if (alarmList == null) {
                        alarmList = new AlarmEntryList(1, (byte) 0);
                    }

                    if (alarmList != null) {
                        alarmList.add(alarmEntry);
                    }
                } catch (Exception e) {
                    ErrorLogger.log("Error_MyAlarm:InsertListAlarm", Log.getStackTraceString(e));
                }

                // When nothing is armed, the new entry is armed directly. When a complete alarm is
                // armed, the new entry replaces it only if earlier; if the armed alarm has already
                // passed, the list is rescanned, which also considers the new entry. An active
                // flag with any field at -1 is cleared, and nothing is armed in that case.
                if (!active) {
                    activate(day, month, year, hour, minute, note);
                } else if (alarmDay != -1 && alarmMonth != -1 && alarmYear != -1 && alarmHour != -1 && alarmMinute != -1) {
                    Calendar nextAlarmDate = (Calendar) calendar.clone();
                    nextAlarmDate.set(alarmYear, alarmMonth, alarmDay, alarmHour, alarmMinute, 0);

                    if (targetDate.before(nextAlarmDate)) {
                        activate(day, month, year, hour, minute, note);
                    } else if (nextAlarmDate.before(calendar)) {
                        scheduleNextAlarm();
                    }
                } else {
                    active = false;
                }

                // Saved in every accepted case, so the header and entries on disk match memory.
                saveAlarms();
            } else {
                Toast.makeText(context, context.getString(2131821195), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            ErrorLogger.log("Error_MyAlarm:InsertAlarma", Log.getStackTraceString(e));
        }
    }
}

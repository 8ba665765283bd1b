package pelmeria.RalraBex.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import logging.ErrorLogger;

import pelmeria.RalraBex.RalraBex_Activity;

/**
 * Receives the alarm armed by NoteAlarmScheduler: plays its sound, shows its note in the main
 * screen's active-alarm dialog and arms the next entry. Without a running main screen it starts it
 * with the same extras, and the main screen hands them back here.
 */
public class MyAlarm_Receiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            RalraBex_Activity activity = RalraBex_Activity.appState != null ? RalraBex_Activity.appState.activity : null;
            if (activity == null || activity.isDestroyed()) {
                context.startActivity(new Intent(context, RalraBex_Activity.class).putExtras(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                alarmOn(activity, intent);
            }
        } catch (Exception e) {
            ErrorLogger.log("Error_MyAlarm_Receiver:onReceive", Log.getStackTraceString(e));
        }
    }

    /** Sounds the alarm, shows its note on activity and arms the next entry. */
    public static void alarmOn(RalraBex_Activity activity, Intent intent) {
        try {
            // Without a default alarm sound the URI comes as null, and the alarm is only shown.
            String url = intent.getStringExtra("MyAlarm_Url");
            Ringtone ringtone = url != null ? RingtoneManager.getRingtone(activity, Uri.parse(url)) : null;
            if (activity.alarmRingtone != null) activity.alarmRingtone.stop();
            activity.alarmRingtone = ringtone;
            if (ringtone != null) {
                // On the alarm stream, so that a phone set to silent still sounds it.
                ringtone.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
                ringtone.play();
            }
            activity.showActiveAlarmDialog(intent.getStringExtra("MyAlarm_Nota"), intent.getStringExtra("MyAlarm_Hora"), intent.getStringExtra("MyAlarm_Fecha"));
            activity.alarmManager.scheduleNextAlarm();
            activity.alarmManager.saveAlarms();
            activity.refreshAlarmMarks();
        } catch (Exception e) {
            ErrorLogger.log("Error_MyAlarm_Receiver:alarmOn", Log.getStackTraceString(e));
        }
    }
}

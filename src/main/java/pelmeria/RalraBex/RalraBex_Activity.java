package pelmeria.RalraBex;

import android.app.Dialog;
import android.media.Ringtone;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import alarm.ActivityResultHandler;
import alarm.AdPubliAdapter;
import alarm.CalendarView;
import alarm.NoteAlarmScheduler;
import alarm.RalraBexConstants;
import alarm.RalraBexRunnable;
import app.core.ConfigBuilder;
import app.ralrabex.list.AlarmListAdapter;
import calendar.CalendarNotes;
import com.google.android.gms.internal.ads.Jh;
import language.LanguageData;
import lists.AlarmEntryList;

/** The main screen: the calendar, the day's note editors, alarms, settings and the dialogs. */
public class RalraBex_Activity extends AppCompatActivity {
    public static RalraBexConstants appState;
    public static int promoVisited;

    public RalraBex_Activity selfActivity;
    public Handler mainHandler;
    public RalraBexRunnable responseHandler;

    // main screen: calendar and notes (area: calendar)
    public CalendarView calendarView;
    public CalendarNotes calendarData;
    public Jh editors, binding;
    public TextView dateLabel, monthLabel;
    public int circleColor, circleShape;
    public int calendarDateType, calendarFormat;
    public boolean skipResume;

    // alarms (area: alarms)
    public NoteAlarmScheduler alarmManager;
    public AlarmEntryList alarmEntries;
    public AlarmListAdapter alarmListAdapter;
    public View alarmListPanel, alarmOptionsPanel;
    public TimePicker alarmTimePicker;
    public EditText alarmNoteField;
    public Button alarmSaveButton;
    public boolean voiceActive;
    public int savedAlarmIndex;
    public Ringtone alarmRingtone;

    // dialogs
    public Dialog mainDialog, currentDialog, autoPublicDialog, ultActivityDialog, cpPirataDialog;
    public boolean ultActivityShown, cpPirataShown;

    // settings (area: settings)
    public boolean initialized, optionFlagA, optionFlagB, emailPending2;
    public LinearLayout optionRow1, optionRow2, optionRow3, optionRow4;
    public ImageView configIcon1, configIcon2, configIcon3, configIcon4;
    public int languageIndex, uiLanguageIndex, titleFontIndex, textFontIndex, textSize, showLines, hideNavBarFlag;
    public LanguageData languageList;
    public TextView textSizeLabel, textFontPreview;
    public Switch hideNavSwitch;
    public Button captureModeOn, captureModeOff;

    // access password (area: settings)
    public int startPasswordMode;
    public EditText passwordInput, passwordField, newPasswordField, confirmPasswordField;
    public ImageButton mainButton, passwordToggleNew, passwordToggleConfirm;
    public Switch passwordEnableSwitch;
    public View passwordDisablePanel, passwordRemovePanel, passwordSetupPanel, passwordChangePanel;

    // microphone and attachments (area: permissions/speech, media)
    public int captureAudioMode;
    public ImageView micIcon;
    public ImageButton micOptionsButton;
    public ActivityResultLauncher<android.content.Intent> activityLauncher, activityLauncher2, activityLauncher3, activityLauncher4;

    // ads, promo, server (areas: ads, server)
    public AdPubliAdapter interfaceController;
    public ConfigBuilder consentManager;
    public ImageView promoImageView;
    public int ratingAttempts, unusedCounter;
    public boolean waitingResponse;
    public DialogAction navigationAction, otherAction;

    /** Opens a dialog of the activity by its name (show) or goes to a named destination (navigate). */
    public final class DialogAction {
        public void show(Object unused, String name) { // area: ads
        }

        public void navigate(Object unused, String key) { // area: ads
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selfActivity = this;
        mainHandler = new Handler(Looper.getMainLooper());
        // area: calendar (main screen set-up)
    }

    // ---- calendar and notes
    public void saveChanges(int mode) {}
    public void refreshCalendarView() {}
    public void expandCalendar() {}
    public void collapseCalendar() {}
    public void selectCircleColor(int code) {}
    public void clearColorSelection(int code) {}
    public void selectCircleShape(int code) {}
    public void clearShapeSelection(int code) {}
    public String getCircleColorCode() { return null; }
    public String getCircleShapeCode() { return null; }
    public void openNoteNode() {}
    public void editNote() {}
    public void viewNote() {}
    public void cleanNote() {}
    public void clearNoteText() {}

    // ---- settings and password
    public void loadConfig() {}
    public void applyTitleFont() {}
    public void applyTextFont() {}
    public void applyRichTextFontSizes() {}
    public void setImmersiveMode(boolean on) {}
    public void hideNavigationBar(boolean on) {}
    public void restartApp() {}
    public String readAccessPassword() { return null; }
    public void saveAccessPassword(String password, String confirmPassword) {}

    // ---- dialogs, ads, promo
    public void showExitDialog() {}
    public void exitApp() {}
    public void showUltActivityDialog() {}
    public void showCpPirataDialog() {}
    public void showVerifyCodeDialog() {}
    public void removePromo() {}
    public void updateRatingStars(int stars) {}
    public void VisitRalraBex(View view) {}
    public void VisitTranslatorApp(View view) {}
    public static void showVisualPromo(RalraBex_Activity activity) {}
    public static void trackEvent(String event) {}
    public static void trackFirstLoadAnalytics(RalraBex_Activity activity) {}

    // ---- maker's server
    public static void retryServerRequest(RalraBex_Activity activity, http.ListenerBase listener, String name, String data, int attempt) {}
    public static boolean isRequestResponseValid(RalraBex_Activity activity, http.ListenerBase listener) { return false; }
}

package pelmeria.RalraBex;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import alarm.ActivityResultHandler;
import alarm.AdPubliAdapter;
import alarm.AlarmItemClickListener;
import alarm.ButtonClickHandler;
import alarm.CalendarRadioListener;
import alarm.CalendarView;
import alarm.CheckedChangeDispatcher;
import alarm.DialogBackKeyListener;
import alarm.DialogButtonClickListener;
import alarm.DialogClickListener;
import alarm.DialogDismissListener;
import alarm.DoubleClickDetector;
import alarm.EstimateButtonClickListener;
import alarm.NoteAlarmScheduler;
import alarm.NoteMenuItemClickListener;
import alarm.RalraBexConstants;
import alarm.RalraBexRunnable;
import alarm.SpinnerItemSelectedListener;
import app.core.ConfigBuilder;
import app.permission.PermissionManager;
import app.promo.PromoState;
import app.ralrabex.list.AlarmListAdapter;
import app.ralrabex.list.IdiomaListAdapter;
import app.ralrabex.list.NotePagerAdapter;
import app.visor.listeners.VisorSeekBarListener;
import calendar.CalendarNotes;
import calendar.TvCalendarView;
import com.google.firebase.analytics.FirebaseAnalytics;
import jam.RichEditText.RichEditText;
import java.util.Calendar;
import language.LanguageData;
import lists.AlarmEntryList;
import pelmeria.RalraBex.Receiver.MyAlarm_Receiver;
import speech.VoiceCapture;

/** The main screen: the calendar, the day's note editors, alarms, settings and the dialogs. */
public class RalraBex_Activity extends AppCompatActivity {
    public static RalraBexConstants appState;
    public static int promoVisited;

    public RalraBex_Activity selfActivity;
    public Handler mainHandler;
    public RalraBexRunnable responseHandler;

    // main screen: calendar and notes
    public CalendarView calendarView;
    public CalendarNotes calendarData;
    public NotePagerAdapter editors;
    public TextView dateLabel, monthLabel;
    public int circleColor, circleShape;
    public int calendarDateType, calendarFormat;
    public boolean skipResume;

    // alarms
    public NoteAlarmScheduler alarmManager;
    public AlarmEntryList alarmEntries;
    public AlarmListAdapter alarmListAdapter;
    public View alarmListPanel, alarmOptionsPanel;
    public TimePicker alarmTimePicker;
    public EditText alarmNoteField;
    public Button alarmSaveButton;
    public boolean editingAlarm;
    public int savedAlarmIndex;
    public Ringtone alarmRingtone;
    public Intent launchAlarm;

    // dialogs
    public Dialog mainDialog, currentDialog, autoPublicDialog, ultActivityDialog, cpPirataDialog;
    public boolean ultActivityShown, cpPirataShown;

    // settings
    public boolean optionRow1Open, optionRow2Open, optionRow3Open, optionRow4Open;
    public LinearLayout optionRow1, optionRow2, optionRow3, optionRow4;
    public ImageView configIcon1, configIcon2, configIcon3, configIcon4;
    public int languageIndex, uiLanguageIndex, titleFontIndex, textFontIndex, textSize, showLines, hideNavBarFlag;
    public LanguageData languageList;
    public TextView textSizeLabel, textFontPreview;
    public Switch hideNavSwitch;
    public Button captureModeOn, captureModeOff;

    // access password
    public int startPasswordMode;
    public EditText passwordInput, passwordField, newPasswordField, confirmPasswordField;
    public ImageButton mainButton, passwordToggleNew, passwordToggleConfirm;
    public Switch passwordEnableSwitch;
    public View passwordDisablePanel, passwordRemovePanel, passwordSetupPanel, passwordChangePanel;

    // microphone and attachments
    public int captureAudioMode;
    public ImageView micIcon;
    public ImageButton micOptionsButton;
    public ActivityResultLauncher<android.content.Intent> activityLauncher, activityLauncher2, activityLauncher3, activityLauncher4;
    public PermissionManager permissionManager;
    public VoiceCapture voiceCapture; // the automatic capture while it runs

    // ads, promo, server
    public AdPubliAdapter adAdapter;
    public ConfigBuilder consentManager;
    public ImageView promoImageView;
    public int ratingAttempts, unusedCounter;
    public boolean waitingResponse;
    public DialogAction navigationAction, otherAction;

    /** Opens a dialog of the activity by its name (show) or goes to a named destination (navigate). */
    public final class DialogAction {
        public void show(Object unused, String name) {
            if (name.equals("DialogFJ")) {
                currentDialog = adsDialog(R.string.ads_fj_text, R.string.ads_fj_link, new DialogButtonClickListener(RalraBex_Activity.this, 4), R.string.ads_close, new DialogButtonClickListener(RalraBex_Activity.this, 5));
            } else if (name.equals("DialogInfoIdDisp")) {
                TextView id = new TextView(RalraBex_Activity.this);
                id.setText(String.valueOf(appState.deviceInfo == null ? "" : appState.deviceInfo.get("Id")));
                id.setTextIsSelectable(true);
                currentDialog = adsDialog(R.string.ads_device_id, id, R.string.ads_close, new DialogButtonClickListener(RalraBex_Activity.this, 5));
            }
        }

        public void navigate(Object unused, String key) {
            if (key.equals("DatFJ")) startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.ads_fj_url))));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selfActivity = this;
        mainHandler = new Handler(Looper.getMainLooper());
        // main screen set-up; the settings file is read once, here
        appState = new RalraBexConstants();
        appState.activity = this;
        appState.dataDir = getFilesDir().getAbsolutePath();
        appState.settingsPath = getFilesDir() + "/fConfigApp";
        appState.settings = appState.store = RalraBexConstants.loadSettings(appState.settingsPath);
        languageList = new LanguageData();
        applyLanguage(); // the saved language, before any view is made
        appState.storagePath = appState.dataDir + "/CalendarNotes"; // the notes folder
        setContentView(R.layout.activity_main);
        Calendar today = Calendar.getInstance();
        calendarData = new CalendarNotes(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), appState.storagePath);
        android.util.DisplayMetrics screen = getResources().getDisplayMetrics();
        calendarView = new CalendarView(this, this, calendarData, screen.density, screen.widthPixels, screen.heightPixels);
        ((ViewGroup) findViewById(R.id.calendarContainer)).addView(calendarView.rootView);
        dateLabel = findViewById(R.id.dateLabel);
        monthLabel = findViewById(R.id.monthLabel);
        editors = new NotePagerAdapter(this, findViewById(R.id.notePager), findViewById(R.id.notePrevious), findViewById(R.id.noteCurrent), findViewById(R.id.noteNext));
        circleColor = 8; // 'I' and 'A': the style of a note that has none
        buildStylePanel();
        findViewById(R.id.btNoteMenu).setOnClickListener(v -> {
            android.widget.PopupMenu menu = new android.widget.PopupMenu(this, v);
            menu.inflate(R.menu.menu_note);
            menu.setOnMenuItemClickListener(new alarm.NoteMenuItemClickListener(this, 0));
            menu.show();
        });
        refreshCalendarView();
        // consent set-up, toasts of the unlock requests, named dialogs; subPath: the ads' data folder
        appState.subPath = "/Publi";
        responseHandler = new RalraBexRunnable(this, 1);
        navigationAction = new DialogAction();
        otherAction = new DialogAction();
        mainHandler.post(new RalraBexRunnable(this, 0));
        alarmManager = new NoteAlarmScheduler(this, getFilesDir() + "/fAlarmas");
        refreshAlarmMarks();
        findViewById(R.id.btAlarm).setOnClickListener(v -> { permissionManager.checkPermission(4); showAlarmDialog(); }); // notifications
        // pickers for the attach menu, whose results go into the note
        activityLauncher2 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 2));
        activityLauncher3 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 3));
        activityLauncher4 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 4));
        for (jam.RichEditText.RichEditText editor : new jam.RichEditText.RichEditText[] {editors.previous, editors.current, editors.next}) {
            // the note's media folders: images, gifs, videos, audio
            editor.imageFolder = appState.dataDir + "/Img";
            editor.gifFolder = appState.dataDir + "/Gif";
            editor.videoFolder = appState.dataDir + "/Video";
            editor.audioFolder = appState.dataDir + "/Audio";
        }
        findViewById(R.id.btAttach).setOnClickListener(v -> {
            permissionManager.checkPermission(3); // reading storage
            android.widget.PopupMenu menu = new android.widget.PopupMenu(this, v);
            menu.inflate(R.menu.menu_attach);
            menu.setOnMenuItemClickListener(new alarm.NoteMenuItemClickListener(this, 1));
            menu.show();
        });
        // the maker's server address comes from the setting server_url, res/values/strings_server.xml; then the start-up version check
        Uri server = Uri.parse(getString(R.string.server_url));
        appState.baseUrl = server.getScheme() + "://" + server.getAuthority();
        appState.urlPath = server.getPath();
        appState.hostWithPort = appState.authority = server.getAuthority();
        appState.deviceInfo = new app.diagnostics.DeviceInfoCollector(this);
        appState.userData = new app.diagnostics.StoreAppConfig(appState.appName, new String[]{"Id"}, new String[]{appState.deviceInfo.get("Id")});
        new app.diagnostics.WorkerThread(appState, 0).start();
        // the stored settings, the start-up password, permissions and speech
        loadConfig();
        permissionManager = new PermissionManager();
        permissionManager.activity = this;
        permissionManager.rootView = findViewById(android.R.id.content);
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 0));
        micIcon = micOptionsButton = findViewById(R.id.btMicro);
        micIcon.setImageResource(captureAudioMode == 0 ? 2131165600 : 2131165602);
        micIcon.setOnClickListener(new DoubleClickDetector(this));
        findViewById(R.id.btConfig).setOnClickListener(v -> showConfigDialog());
        // Started by MyAlarm_Receiver while the main screen was closed (once: not again when recreated);
        // TaskRunnable 2 sounds it after the start-up dialogs, so that its dialog is the one on top.
        if (savedInstanceState == null && getIntent().hasExtra("MyAlarm_Nota")) launchAlarm = getIntent();
        if (startPasswordMode == 1) askStartPassword();
    }

    /** The note being written is kept when the app leaves the screen. */
    @Override
    protected void onPause() {
        super.onPause();
        saveChanges(0);
    }

    // ---- calendar and notes
    private static final String COLOR_CODES = "ABCDEFGHIJKL", SHAPE_CODES = "ABCDJIHXFE"; // by circleColor, circleShape

    /** Saves the shown day's note (its file; none when empty) keeping its style, and the styles file. */
    public void saveChanges(int mode) {
        try {
            CalendarNotes n = calendarData;
            n.insertNote(n.year, n.month, n.day, editors.current.getHtml(), n.getCellColor(n.year, n.month, n.day), n.getCellFormat(n.year, n.month, n.day));
            CalendarNotes.saveNotes(n);
        } catch (Exception e) {
            logging.ErrorLogger.log("Error_RalraBex:GuardarCambios", android.util.Log.getStackTraceString(e));
        }
    }

    /** Shows the calendar's selected day: its note and those of the days either side in the pager, its labels, the grid. */
    public void refreshCalendarView() {
        try {
            CalendarView cv = calendarView;
            RichEditText[] pages = {editors.previous, editors.next, editors.current};
            Calendar c = Calendar.getInstance();
            for (int k = 0; k < 3; k++) { // the selected day last, so that calendarData stays on it
                c.set(cv.selectedYear, cv.selectedMonth, cv.selectedDay + (k == 0 ? -1 : k == 1 ? 1 : 0));
                calendarData.setCurrentDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
                pages[k].setHtmlText(calendarData.noteText);
            }
            dateLabel.setText(files.FileTypeDetector.format(cv.getSelectedDate(), calendarFormat));
            monthLabel.setText(cv.longWeekNames[(cv.selectedWeekday + 5) % 7]);
            cv.refreshCalendar();
        } catch (Exception e) {
            logging.ErrorLogger.log("Error_RalraBex:RefresCalendario", android.util.Log.getStackTraceString(e));
        }
    }

    /** The expand button: the whole month with the style options, or back to the week row when they show already. */
    public void expandCalendar() {
        CalendarView cv = calendarView;
        if (cv.rowCount != 1 && cv.optionsBar.getVisibility() == View.VISIBLE) { collapseCalendar(); return; }
        cv.rowCount = 6;
        cv.setOptionsVisible(true);
        cv.refreshWeekNames();
    }

    /** Only the week of the selected day, style options hidden. */
    public void collapseCalendar() {
        CalendarView cv = calendarView;
        cv.rowCount = 1;
        cv.setOptionsVisible(false);
        cv.refreshWeekNames();
    }

    /** The style options: a row of the twelve colours and a row of the ten shapes, each drawn by a calendar cell. */
    private void buildStylePanel() {
        int[][] kinds = {{7, 18, 21, 22, 23, 24, 25, 26, 27, 28, 8, 9}, {10, 11, 12, 13, 14, 15, 16, 17, 19, 20}}; // ButtonClickHandler kind by code
        for (int row = 0; row < 2; row++) {
            LinearLayout line = new LinearLayout(this);
            calendarView.optionsBar.addView(line, new LinearLayout.LayoutParams(-1, (int) (48 * getResources().getDisplayMetrics().density)));
            for (int code = 0; code < kinds[row].length; code++) {
                TvCalendarView cell = new TvCalendarView(this, 0, calendarView.cellScale, calendarView.fontOffset);
                cell.applyCodes(row == 0 ? COLOR_CODES.charAt(code) : 'I', row == 0 ? 'A' : SHAPE_CODES.charAt(code));
                cell.setOnClickListener(new ButtonClickHandler(this, kinds[row][code]));
                line.addView(cell);
            }
        }
        markStyle(0, circleColor, true);
        markStyle(1, circleShape, true);
    }

    private void markStyle(int row, int code, boolean on) {
        TvCalendarView cell = (TvCalendarView) ((ViewGroup) calendarView.optionsBar.getChildAt(row)).getChildAt(code);
        cell.selected = on;
        cell.invalidate();
    }

    /** Gives the selected day (once it has a note) the chosen colour and shape, and keeps them. */
    private void applyStyle() {
        saveChanges(0);
        calendarView.handleOptionClick(0);
        CalendarNotes.saveNotes(calendarData);
    }

    public void selectCircleColor(int code) { markStyle(0, code, true); applyStyle(); }
    public void clearColorSelection(int code) { markStyle(0, code, false); }
    public void selectCircleShape(int code) { markStyle(1, code, true); applyStyle(); }
    public void clearShapeSelection(int code) { markStyle(1, code, false); }
    public String getCircleColorCode() { return String.valueOf(COLOR_CODES.charAt(circleColor)); }
    public String getCircleShapeCode() { return String.valueOf(SHAPE_CODES.charAt(circleShape)); }

    /** Opens the note for writing: the calendar folds to its week and the editor takes the focus. */
    public void openNoteNode() {
        collapseCalendar();
        editNote();
        editors.current.requestFocus();
    }

    public void editNote() { setNotesEditable(true); }
    public void viewNote() { setNotesEditable(false); }

    /** Viewing: no keyboard and no cursor, while a tap still opens the media under it. */
    private void setNotesEditable(boolean on) {
        for (RichEditText e : new RichEditText[]{editors.previous, editors.current, editors.next}) {
            e.setShowSoftInputOnFocus(on);
            e.setCursorVisible(on);
        }
        if (!on) ((android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editors.current.getWindowToken(), 0);
    }

    /** Asks before the day's note is emptied (DialogButtonClickListener 2 cancels, 3 empties it). */
    public void cleanNote() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_delete_note);
        dialog.findViewById(R.id.deleteCancel).setOnClickListener(new DialogButtonClickListener(this, 2));
        dialog.findViewById(R.id.deleteConfirm).setOnClickListener(new DialogButtonClickListener(this, 3));
        currentDialog = dialog;
        dialog.show();
    }

    /** Empties the day's note: its file and its mark in the calendar go. */
    public void clearNoteText() {
        editors.current.setText("");
        saveChanges(0);
        refreshCalendarView();
    }

    // ---- alarms
    /** Opens the alarm dialog of the selected day: its alarms, new, edit, delete, close. */
    public void showAlarmDialog() {
        try {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_alarm);
            alarmListPanel = dialog.findViewById(R.id.alarmListPanel);
            alarmOptionsPanel = dialog.findViewById(R.id.alarmOptionsPanel);
            alarmTimePicker = dialog.findViewById(R.id.alarmTimePicker);
            alarmTimePicker.setIs24HourView(true);
            alarmNoteField = dialog.findViewById(R.id.alarmNoteField);
            alarmSaveButton = dialog.findViewById(R.id.alarmSaveButton);
            editingAlarm = false;
            alarmEntries = alarmManager.getAlarmsForDate(calendarData.day, calendarData.month - 1, calendarData.year);
            alarmListAdapter = new AlarmListAdapter(this, alarmEntries, calendarFormat);
            ListView list = dialog.findViewById(R.id.alarmList);
            list.setAdapter(alarmListAdapter);
            list.setOnItemClickListener(new AlarmItemClickListener(this));
            dialog.findViewById(R.id.alarmNewButton).setOnClickListener(new ButtonClickHandler(this, 2));
            dialog.findViewById(R.id.alarmCloseButton).setOnClickListener(new ButtonClickHandler(this, 3));
            dialog.findViewById(R.id.alarmCancelButton).setOnClickListener(new ButtonClickHandler(this, 4));
            alarmSaveButton.setOnClickListener(new ButtonClickHandler(this, 5));
            dialog.setOnDismissListener(d -> refreshAlarmMarks());
            mainDialog = dialog;
            dialog.show();
        } catch (Exception e) {
            logging.ErrorLogger.log("Error_RalraBex:DialogEditAlarma", android.util.Log.getStackTraceString(e));
        }
    }

    /** The alarm going off: its time, date and note; closing it (button or back) stops the sound. */
    public void showActiveAlarmDialog(String note, String time, String date) {
        try {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_alarm_active);
            ((TextView) dialog.findViewById(R.id.alarmActiveTime)).setText(files.FileTypeDetector.formatContent(time) + "  " + files.FileTypeDetector.format(date, calendarFormat));
            ((TextView) dialog.findViewById(R.id.alarmActiveNote)).setText(note);
            dialog.findViewById(R.id.alarmActiveClose).setOnClickListener(new DialogClickListener(this, 19));
            dialog.setOnKeyListener(new DialogBackKeyListener(this));
            // Once closed, the dialog it went off over (settings, alarms, a start-up dialog) is mainDialog and currentDialog again.
            Dialog belowMain = mainDialog, belowCurrent = currentDialog;
            DialogDismissListener stopSound = new DialogDismissListener(this, 1);
            dialog.setOnDismissListener(d -> { stopSound.onDismiss(d); mainDialog = belowMain; currentDialog = belowCurrent; });
            // The close button dismisses mainDialog and the back key currentDialog.
            mainDialog = currentDialog = dialog;
            dialog.show();
        } catch (Exception e) {
            logging.ErrorLogger.log("Error_RalraBex:DialogAlarmActiva", android.util.Log.getStackTraceString(e));
        }
    }

    /** Marks the days that have alarms on the calendar. */
    public void refreshAlarmMarks() {
        if (calendarView == null) return;
        calendarView.setAlarms(alarmManager.alarmList);
        calendarView.refreshCalendar();
    }

    // ---- settings and password
    private static final Typeface[] FONTS = {Typeface.DEFAULT, Typeface.SERIF, Typeface.MONOSPACE}; // by titleFontIndex, textFontIndex

    /** Puts the app's strings in the saved language (Idioma; 0 is the device's own). */
    private void applyLanguage() {
        try {
            String idioma = appState.settings.get("Idioma");
            String code = languageList.getLanguageCode(idioma == null ? 0 : Integer.parseInt(idioma));
            java.util.Locale locale = code == null || code.equals("auto") ? android.content.res.Resources.getSystem().getConfiguration().locale : new java.util.Locale(code);
            java.util.Locale.setDefault(locale);
            android.content.res.Configuration config = getResources().getConfiguration();
            config.setLocale(locale);
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } catch (Exception e) {
            logging.ErrorLogger.log("Error_RalraBex:AplicarIdioma", android.util.Log.getStackTraceString(e));
        }
    }

    /** Reads the stored settings into the settings values (missing keys get their defaults) and applies them. */
    public void loadConfig() {
        try {
            data.KeyValueStore s = appState.settings;
            String[] keys = {"Idioma", "TipografiaApp", "TipografiaTexto", "TamText", "TipoFechaCal", "FormCal", "VistaLineas", "OcultarBarraNavega", "CaptAudio", "ContraIniApp"};
            int[] v = {0, 0, 0, 18, 1, 0, 1, 0, 0, 0};
            for (int n = 0; n < keys.length; n++) {
                if (s.get(keys[n]) == null) s.put(keys[n], String.valueOf(v[n]));
                v[n] = Integer.parseInt(s.get(keys[n]));
            }
            languageIndex = uiLanguageIndex = v[0];
            titleFontIndex = v[1];
            textFontIndex = v[2];
            textSize = v[3];
            calendarDateType = v[4];
            calendarFormat = v[5];
            showLines = v[6];
            hideNavBarFlag = v[7];
            captureAudioMode = v[8];
            startPasswordMode = v[9];
            applyTitleFont();
            applyRichTextFontSizes();
            for (RichEditText e : new RichEditText[]{editors.previous, editors.current, editors.next}) {
                e.drawImages = showLines == 1;
                e.postInvalidate();
            }
            if (calendarDateType >= 0 && calendarDateType <= 1) calendarView.firstDayOfWeek = calendarDateType;
            calendarView.weekDayFormat = calendarFormat;
            calendarView.refreshWeekNames();
            dateLabel.setText(files.FileTypeDetector.format(calendarView.getSelectedDate(), calendarFormat));
            if (hideNavBarFlag == 1) hideNavigationBar(true);
        } catch (Exception e) {
            logging.ErrorLogger.log("Error_RalraBex:CargarConfig", android.util.Log.getStackTraceString(e));
        }
    }

    /** The app typeface, on the main screen's titles. */
    public void applyTitleFont() {
        dateLabel.setTypeface(FONTS[titleFontIndex]);
        monthLabel.setTypeface(FONTS[titleFontIndex]);
    }

    /** The text typeface, on the settings dialog's sample. */
    public void applyTextFont() {
        textFontPreview.setTypeface(FONTS[textFontIndex]);
    }

    /** The text typeface and size, on the three day editors. */
    public void applyRichTextFontSizes() {
        for (RichEditText e : new RichEditText[]{editors.previous, editors.current, editors.next}) {
            e.setTypeface(FONTS[textFontIndex]);
            e.setTextSize(textSize);
        }
    }

    /** Shows the navigation bar, the content keeping its place. */
    public void setImmersiveMode(boolean on) {
        getWindow().getDecorView().setSystemUiVisibility(on ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE : View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /** Hides the navigation bar until the user swipes it back for a moment. */
    public void hideNavigationBar(boolean on) {
        View decor = getWindow().getDecorView();
        decor.setOnSystemUiVisibilityChangeListener(new alarm.SystemUiVisibilityListener());
        decor.setSystemUiVisibility(on ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE : View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /** Starts the main screen anew, so that a new language or app typeface takes effect. */
    public void restartApp() {
        startActivity(new Intent(this, RalraBex_Activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    public String readAccessPassword() { return appState.settings.get("ContraApp"); }

    /** Keeps the access password (saved with the settings); a confirmation that differs is refused with a toast and an exception. */
    public void saveAccessPassword(String password, String confirmPassword) {
        if (!password.equals(confirmPassword)) {
            Toast.makeText(this, R.string.password_mismatch, Toast.LENGTH_LONG).show();
            throw new IllegalArgumentException("the passwords differ");
        }
        appState.settings.put("ContraApp", password);
    }

    /** DialogConfig: the settings in four folding sections (DialogClickListener 8, 11, 12, 13); cancel (9, 18) or save (10). */
    public void showConfigDialog() {
        try {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_config);
            optionRow1 = dialog.findViewById(R.id.llOpc1);
            optionRow2 = dialog.findViewById(R.id.llOpc2);
            optionRow3 = dialog.findViewById(R.id.llOpc3);
            optionRow4 = dialog.findViewById(R.id.llOpc4);
            configIcon1 = dialog.findViewById(R.id.ivDespl1);
            configIcon2 = dialog.findViewById(R.id.ivDespl2);
            configIcon3 = dialog.findViewById(R.id.ivDespl3);
            configIcon4 = dialog.findViewById(R.id.ivDespl4);
            optionRow1Open = optionRow2Open = optionRow3Open = optionRow4Open = false;
            int[] headers = {R.id.llDespl1, R.id.llDespl2, R.id.llDespl3, R.id.llDespl4}, kinds = {8, 11, 12, 13};
            for (int n = 0; n < 4; n++) dialog.findViewById(headers[n]).setOnClickListener(new DialogClickListener(this, kinds[n]));
            IdiomaListAdapter languages = new IdiomaListAdapter();
            languages.data = languageList;
            languages.activity = this;
            int[] spinners = {R.id.spIdioma, R.id.spTipografiaApp, R.id.spTipografia, R.id.spFormCal}, chosen = {languageIndex, titleFontIndex, textFontIndex, calendarFormat};
            for (int n = 0; n < 4; n++) {
                Spinner spinner = dialog.findViewById(spinners[n]);
                if (n == 0) spinner.setAdapter(languages);
                spinner.setSelection(chosen[n], false);
                spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this, n));
            }
            textSizeLabel = dialog.findViewById(R.id.tvTamText);
            textFontPreview = dialog.findViewById(R.id.tvPrevTexto);
            textSizeLabel.setText(String.valueOf(textSize));
            textFontPreview.setTextSize(textSize);
            applyTextFont();
            SeekBar size = dialog.findViewById(R.id.sbTamText);
            size.setProgress(textSize - 10);
            size.setOnSeekBarChangeListener(new VisorSeekBarListener(this, 2));
            Switch lines = dialog.findViewById(R.id.swVistaReglon);
            lines.setChecked(showLines == 1);
            lines.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 0));
            hideNavSwitch = dialog.findViewById(R.id.swOcultarBarraNavega);
            hideNavSwitch.setChecked(hideNavBarFlag == 1);
            hideNavSwitch.setOnClickListener(new DialogClickListener(this, 15));
            RadioGroup firstDay = dialog.findViewById(R.id.rgFechaCal);
            firstDay.check(calendarDateType == 1 ? R.id.mondayFirst : R.id.sundayFirst);
            firstDay.setOnCheckedChangeListener(new CalendarRadioListener(this));
            captureModeOn = dialog.findViewById(R.id.btMicroManu);
            captureModeOff = dialog.findViewById(R.id.btMicroAuto);
            new DialogClickListener(this, captureAudioMode == 0 ? 16 : 17).onClick(null);
            captureModeOn.setOnClickListener(new DialogClickListener(this, 16));
            captureModeOff.setOnClickListener(new DialogClickListener(this, 17));
            dialog.findViewById(R.id.btCancelar).setOnClickListener(new DialogClickListener(this, 9));
            dialog.findViewById(R.id.btIVCancelar).setOnClickListener(new DialogClickListener(this, 18));
            dialog.findViewById(R.id.btGuardar).setOnClickListener(new DialogClickListener(this, 10));
            dialog.findViewById(R.id.btContraApp).setOnClickListener(v -> {
                new DialogClickListener(this, 9).onClick(v);
                showPasswordDialog();
            });
            mainDialog = dialog;
            dialog.show();
        } catch (Exception e) {
            logging.ErrorLogger.log("Error_RalraBex:DialogConfig", android.util.Log.getStackTraceString(e));
        }
    }

    /** DialogContraAccesoApp: the access password on or off (CheckedChangeDispatcher 1), its change after the current one (20), new one (24). */
    public void showPasswordDialog() {
        try {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_password);
            passwordEnableSwitch = dialog.findViewById(R.id.swActContraApp);
            passwordDisablePanel = dialog.findViewById(R.id.llContraDesact);
            passwordRemovePanel = dialog.findViewById(R.id.llContraAct);
            passwordSetupPanel = dialog.findViewById(R.id.llContraActual);
            passwordChangePanel = dialog.findViewById(R.id.llContraNueva);
            passwordField = dialog.findViewById(R.id.etContraActual);
            newPasswordField = dialog.findViewById(R.id.etContraNueva);
            confirmPasswordField = dialog.findViewById(R.id.etContraConfirm);
            passwordToggleNew = dialog.findViewById(R.id.btVerContraActual);
            passwordToggleConfirm = dialog.findViewById(R.id.btVerContraNueva);
            boolean on = startPasswordMode == 1;
            passwordSetupPanel.setVisibility(on ? View.VISIBLE : View.GONE);
            passwordChangePanel.setVisibility(on ? View.GONE : View.VISIBLE);
            CheckedChangeDispatcher onOff = new CheckedChangeDispatcher(this, 1);
            passwordEnableSwitch.setChecked(on);
            onOff.onCheckedChanged(passwordEnableSwitch, on);
            passwordEnableSwitch.setOnCheckedChangeListener(onOff);
            int[] buttons = {R.id.btCambContra, R.id.btVerContraActual, R.id.btVerContraNueva, R.id.btIVCerrarContra, R.id.btAceptContra, R.id.btCancelContra};
            for (int n = 0; n < buttons.length; n++) dialog.findViewById(buttons[n]).setOnClickListener(new DialogClickListener(this, 20 + n));
            mainDialog = dialog;
            dialog.show();
        } catch (Exception e) {
            logging.ErrorLogger.log("Error_RalraBex:DialogContraAccesoApp", android.util.Log.getStackTraceString(e));
        }
    }

    /** ContraIniApp 1: the notes stay hidden until the access password is typed. */
    private void askStartPassword() {
        View notes = findViewById(android.R.id.content);
        notes.setVisibility(View.INVISIBLE);
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        dialog.setContentView(R.layout.start_password);
        dialog.setCancelable(false);
        passwordInput = dialog.findViewById(R.id.etContraIni);
        mainButton = dialog.findViewById(R.id.btVerContraIni);
        mainButton.setOnClickListener(new ButtonClickHandler(this, 0));
        dialog.findViewById(R.id.btOlvidoContra).setOnClickListener(v -> sendPasswordMail());
        dialog.findViewById(R.id.btEntrar).setOnClickListener(v -> {
            if (passwordInput.getText().toString().equals(readAccessPassword())) {
                dialog.dismiss();
                notes.setVisibility(View.VISIBLE);
            } else {
                passwordInput.setText("");
                Toast.makeText(this, R.string.password_wrong, Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    // ---- permissions and speech
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionManager.onPermissionResult(grantResults, requestCode);
    }

    /** One tap of the microphone (record-audio permission first): stops a running capture loop; otherwise manual mode (0) dictates a phrase through the recognizer's screen, automatic mode (1) starts the capture loop. */
    public void startVoiceCapture() {
        if (permissionManager.checkPermission(2) != 2) return;
        if (voiceCapture != null) {
            voiceCapture.running = false;
            voiceCapture = null;
        } else if (captureAudioMode == 0) {
            try {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                activityLauncher.launch(intent);
            } catch (Exception e) {
                Toast.makeText(this, R.string.dialog_error_reco, Toast.LENGTH_SHORT).show();
            }
        } else {
            voiceCapture = new VoiceCapture(this);
            voiceCapture.running = true;
            new app.diagnostics.WorkerThread(voiceCapture, 2).start();
        }
    }

    /** Two taps of the microphone: manual or automatic capture (NoteMenuItemClickListener, default kind). */
    public void showMicOptionsMenu() {
        PopupMenu menu = new PopupMenu(this, micOptionsButton);
        menu.inflate(R.menu.menu_micro);
        menu.setOnMenuItemClickListener(new NoteMenuItemClickListener(this, 2));
        menu.show();
    }

    // ---- dialogs, ads, promo
    public PromoState promoState;
    public Button[] ratingStars;
    private static FirebaseAnalytics analytics;

    /** Main-screen buttons of the ads area (android:onClick in activity_main). */
    public void onAdsButton(View view) {
        int id = view.getId();
        if (id == R.id.btQuitarPubli) removePromo();
        else if (id == R.id.btValorar) showRatingDialog();
        else if (id == R.id.btInfoApp) showInfoDialog();
        else if (id == R.id.btAyuda) showHelpDialog();
        else showExitDialog();
    }

    /** Shows a plain dialog: a column of texts (string ids or text), views, and buttons (a label followed by its listener); nulls are skipped. */
    private Dialog adsDialog(Object... items) {
        Dialog dialog = new Dialog(this);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(40, 40, 40, 40);
        for (int i = 0; i < items.length; i++) {
            Object item = items[i];
            if (item == null) continue;
            if (item instanceof View) {
                if (((View) item).getParent() != null) ((ViewGroup) ((View) item).getParent()).removeView((View) item);
                column.addView((View) item);
                continue;
            }
            TextView text = i + 1 < items.length && items[i + 1] instanceof View.OnClickListener ? new Button(this) : new TextView(this);
            text.setText(item instanceof Integer ? getString((Integer) item) : (CharSequence) item);
            if (text instanceof Button) text.setOnClickListener((View.OnClickListener) items[++i]);
            column.addView(text);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(column);
        dialog.setContentView(scroll);
        dialog.show();
        return dialog;
    }

    /** DialogSalir, with the secondary ad when one is loaded. */
    public void showExitDialog() {
        mainDialog = adsDialog(R.string.ads_exit_q, adAdapter == null ? null : adAdapter.secondaryAd, R.string.ads_cancel, new DialogClickListener(this, 0), R.string.ads_exit, new DialogClickListener(this, 1));
    }

    public void exitApp() {
        finishAffinity();
    }

    /** DialogInfoUltAct: a newer version exists; closing it brings it back with the exit dialog (DialogDismissListener 0). */
    public void showUltActivityDialog() {
        if (ultActivityShown) return;
        ultActivityShown = true;
        ultActivityDialog = adsDialog(R.string.ads_newer, R.string.ads_update, (View.OnClickListener) this::openStorePage, R.string.ads_close, new ButtonClickHandler(this, 6));
        ultActivityDialog.setOnDismissListener(new DialogDismissListener(this, 0));
    }

    /** DialogInfoCpPirata: the copy check failed; closing it brings it back with the exit dialog. */
    public void showCpPirataDialog() {
        if (cpPirataShown) return;
        cpPirataShown = true;
        cpPirataDialog = adsDialog(R.string.ads_copy_check, R.string.ads_close, new DialogClickListener(this, 14));
        cpPirataDialog.setOnDismissListener(new DialogDismissListener(this, 2));
    }

    /** DialogVerifActCodigo: the typed code is sent by app.task.WorkerThread; its answer comes back as a toast (RalraBexRunnable). */
    public void showVerifyCodeDialog() {
        EditText code = new EditText(this);
        code.setHint(R.string.ads_code_hint);
        currentDialog = adsDialog(R.string.ads_code, code, R.string.ads_accept, (View.OnClickListener) v -> {
            new app.task.WorkerThread(1, this, code.getText().toString().trim()).start();
            new DialogButtonClickListener(this, 0).onClick(v);
        }, R.string.ads_cancel, new DialogButtonClickListener(this, 0));
    }

    /** DialogQuitarPubli: ways to remove the ads (a visit or a share starts a promotion, see onRestart). */
    public void removePromo() {
        promoImageView = new ImageView(this);
        promoImageView.setImageResource(2131165550);
        mainDialog = adsDialog(promoImageView, R.string.ads_remove_text, R.string.ads_visit, new DialogClickListener(this, 3), R.string.ads_share, new DialogClickListener(this, 4), R.string.ads_pay, new DialogClickListener(this, 5), R.string.ads_code, new DialogClickListener(this, 6), R.string.ads_device_id, new DialogClickListener(this, 7), R.string.ads_close, new DialogClickListener(this, 2));
    }

    /** DialogAutoPublic: five star buttons (EstimateButtonClickListener) and a send button they reveal: 4 or 5 stars go to the store page, fewer to the contact mail. */
    public void showRatingDialog() {
        Button send = new Button(this);
        send.setText(R.string.ads_rate_send);
        send.setVisibility(View.GONE);
        send.setOnClickListener(v -> {
            if (ratingAttempts >= 4) openStorePage(v);
            else new DialogClickListener(this, 28).onClick(v);
            new DialogButtonClickListener(this, 1).onClick(v);
        });
        LinearLayout stars = new LinearLayout(this);
        ratingStars = new Button[5];
        for (int i = 0; i < 5; i++) {
            ratingStars[i] = new Button(this);
            ratingStars[i].setOnClickListener(new EstimateButtonClickListener(this, send, i));
            stars.addView(ratingStars[i]);
        }
        updateRatingStars(0);
        autoPublicDialog = adsDialog(R.string.ads_rate_title, stars, send, R.string.ads_close, new DialogButtonClickListener(this, 1));
    }

    public void updateRatingStars(int stars) {
        for (int i = 0; i < ratingStars.length; i++) ratingStars[i].setText(i < stars ? "\u2605" : "\u2606");
    }

    /** DialogInfoApp: developer (DialogFJ), contact mail, remove ads, close. */
    public void showInfoDialog() {
        mainDialog = adsDialog(R.string.app_name, R.string.ads_info_text, R.string.ads_developer, new DialogClickListener(this, 26), R.string.ads_contact, new DialogClickListener(this, 28), R.string.ads_remove, new DialogClickListener(this, 29), R.string.ads_close, new DialogClickListener(this, 27));
    }

    /** DialogAyuda. */
    public void showHelpDialog() {
        mainDialog = adsDialog(R.string.ads_help_text, R.string.ads_close, new ButtonClickHandler(this, 29));
    }

    /** Opens this app's store page. */
    public void VisitRalraBex(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    /** The store page from the rating and update buttons: with no app for the link, the share button's error toast. */
    private void openStorePage(View view) {
        try {
            VisitRalraBex(view);
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(this, 2131820671, Toast.LENGTH_SHORT).show();
        }
    }

    /** Opens the translator app's store page. */
    public void VisitTranslatorApp(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=acmeapps.InstantTraductor")));
    }

    /** The promotion state: the .AdPromo file in the data folder, with its backup in the storage folder. */
    public PromoState loadPromoState() {
        if (promoState == null) {
            promoState = new PromoState();
            promoState.storageDir = appState.dataDir + appState.subPath;
            promoState.backupDir = appState.storagePath;
            promoState.fileName = ".AdPromo";
            promoState.load();
        }
        return promoState;
    }

    /** At start: the remove-ads dialog, unless a promotion has removed the ads. */
    public static void showVisualPromo(RalraBex_Activity activity) {
        if (!activity.loadPromoState().checkEnabled()) activity.removePromo();
    }

    /** Back from a visit (promoVisited 1) or a share (2): that promotion slot is marked for the next day's check and DialogVerifPromo tells so. */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (promoVisited > 0 && appState != null) {
            PromoState promo = loadPromoState();
            if (promoVisited == 1 && promo.firstStatus != 2) promo.firstStatus = 1;
            if (promoVisited == 2 && promo.secondStatus != 2) promo.secondStatus = 1;
            promoVisited = 0;
            promo.save();
            if (mainDialog != null) mainDialog.dismiss();
            mainDialog = adsDialog(R.string.ads_promo_ok, R.string.ads_close, new ButtonClickHandler(this, 1));
        }
    }

    public static void trackEvent(String event) {
        if (analytics != null) analytics.logEvent(event, null);
    }

    public static void trackFirstLoadAnalytics(RalraBex_Activity activity) {
        analytics = FirebaseAnalytics.getInstance(activity);
        trackEvent("ND_Inicio");
    }

    // ---- maker's server
    /** Sends one attempt of a request and waits until it ends (its listener clears waitingResponse); each retry waits a little longer first. */
    public static void retryServerRequest(RalraBex_Activity activity, http.ListenerBase listener, String name, String data, int attempt) {
        try {
            Thread.sleep(500L * attempt);
            activity.waitingResponse = true;
            listener.send(appState.baseUrl + appState.urlPath, name, data);
            while (activity.waitingResponse) Thread.sleep(50);
        } catch (Exception e) {
            logging.ErrorLogger.log("Error_RalraBex:ReintentarPetServ", android.util.Log.getStackTraceString(e));
        }
    }

    /** The last attempt got an answer. */
    public static boolean isRequestResponseValid(RalraBex_Activity activity, http.ListenerBase listener) {
        return listener.status == 5 && listener.response != null;
    }

    /** Forgotten access password: asks the maker's server, with the device's data, to send the password mail (HttpStatusListener default mode). */
    public void sendPasswordMail() {
        new Thread(() -> {
            http.ListenerBase request = new app.promo.HttpStatusListener(this, 4);
            for (int attempt = 0; attempt < 4 && (attempt == 0 || !isRequestResponseValid(this, request)); attempt++)
                retryServerRequest(this, request, "OlvidoContraApp", http.ListenerBase.deviceData(""), attempt);
        }).start();
    }
}

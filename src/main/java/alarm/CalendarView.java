/*
 * Builds and drives an inflated month calendar widget: loadViews inflates the layout, wires the
 * navigation buttons and seeds the selected and displayed date from today or from the
 * CalendarNotes callback. refreshWeekNames then rebuilds the weekday header and always ends by
 * calling refreshCalendar, which redraws the day grid and the title. Selection, the shown month
 * and year, and the shared calendarCursor are plain fields that the select*, click and refresh
 * methods all read and overwrite. The constructors must run loadViews before refreshWeekNames,
 * because the refresh methods use the views and the cursor that loadViews creates.
 */
package alarm;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lists.AlarmEntryList;

import calendar.CalendarNotes;
import calendar.DayClickListener;
import calendar.MonthNavListener;
import calendar.TvCalendarView;

import java.util.Calendar;

import pelmeria.RalraBex.RalraBex_Activity;

import logging.ErrorLogger;

public final class CalendarView {

    public final RalraBex_Activity activity;
    /**
     * Multiplier handed to every TvCalendarView cell; the screen-size constructor overwrites it
     * before the first refresh builds any cell.
     */
    public float cellScale = 2f;
    public final int mode;                        // 0 = screen-size constructor, 1 = default-size constructor

    /**
     * Only setFontOffset writes this, and it keeps values in 0..20; refreshTitle uses fontOffset +
     * 20 as the title size, and every cell receives it too.
     */
    public int fontOffset = 0;                    // extra text size beyond the base (0–20)

    // ── GUI
    public View rootView;
    public LinearLayout monthStepBar;
    public TextView monthTitle;
    public LinearLayout optionsBar;
    public LinearLayout weekNamesRow;
    public LinearLayout daysGrid;

    // ── Callbacks & context
    public final CalendarNotes dayCallback;
    public final Context context;

    // ── Alarms
    public AlarmEntryList alarmList;
    /**
     * One row per alarm entry, holding the parts of the text before the first ';' split on '/';
     * refreshCalendar compares parts 0, 1 and 2 with the cell's day, Calendar month and year.
     */
    public String[][] alarmDates = null;

    // ── Selected date
    public int selectedDay = 1;
    /**
     * Uses Calendar's month numbering (0 = first month), so the callers add 1 wherever
     * CalendarNotes expects a 1-based month.
     */
    public int selectedMonth = 1;
    public int selectedYear = 2016;
    /**
     * Calendar.DAY_OF_WEEK value (1..7); refreshCalendar resets it whenever it draws the selected
     * cell.
     */
    public int selectedWeekday;

    // ── Week-day name arrays (lazily populated from string resources)
    public String[] longWeekNames = null;
    public String[] shortWeekNames = null;

    // ── Grid layout state
    public int firstDayOfWeek = 1;                // 0 = Sunday first, 1 = Monday first
    public int weekDayFormat;                     // date format (0-3) the settings dialog checks and sets
    public int rowCount = 6;                      // number of visible rows (1 = single-row mode)
    public int unusedCounter = 0;
    public boolean unusedFlag = false;

    // ── Internal calendar arithmetic
    public Calendar calendarCursor;
    /**
     * Year whose month the grid and the title show.
     */
    public int displayYear;
    public int initialYear;
    /**
     * Despite the name, this is the month the grid and the title show; the select*Day methods move
     * it along with the selection.
     */
    public int initialMonth;
    /**
     * Anchor day used only in single-row mode to pick which week to draw.
     */
    public int initialDay;
    /**
     * Captured once in loadViews; refreshCalendar marks a cell as today only when its DAY_OF_YEAR
     * equals this value and displayYear equals initialYear.
     */
    public int todayDayOfYear;

    // ── Per-cell temporaries used by refreshCalendar()
    public int cellDay;
    public int cellMonth;
    public int cellYear;
    public int cellWeekday;

    /** Uses a default 720x1184 screen size for font fitting. */
    public CalendarView(RalraBex_Activity mContext, RalraBex_Activity context2, CalendarNotes ext) {
        // mode picks which branch of handleOptionClick runs: 0 wraps the work in try/catch, any
        // other value does not.
        mode = 1;
        this.activity = mContext;
        this.context = context2;
        this.dayCallback = ext;
        loadViews();
        // 720x1184 puts the smaller side at exactly 720, which adjustFontForScreen turns into an
        // offset of 0.
        adjustFontForScreen(720, 1184);
        refreshWeekNames();
    }

    /** Takes screen dimensions for automatic font fitting. */
    public CalendarView(RalraBex_Activity mContext, RalraBex_Activity context2, CalendarNotes ext, float scale, int width, int height) {
        mode = 0;
        this.activity = mContext;
        this.context = context2;
        this.dayCallback = ext;
        loadViews();
        this.cellScale = scale;
        adjustFontForScreen(width, height);
        refreshWeekNames();
    }

    /**
     * Inflates the root layout, looks up the child views, and sets the selected and displayed
     * date. Every refresh method dereferences these views, so any later call fails if this threw
     * early; the catch only logs the error.
     */
    public void loadViews() {
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = inflater.inflate(2131427447, null);

            monthStepBar=rootView.findViewById(2131230884);
            ImageView backMonth = (ImageView) rootView.findViewById(2131230773);
            ImageView fordMonth = (ImageView) rootView.findViewById(2131230774);
            this.monthTitle=(TextView) rootView.findViewById(2131230891);
            this.optionsBar=rootView.findViewById(2131230880);
            ImageView btDesRePlagable = (ImageView) rootView.findViewById(2131230754);

            this.weekNamesRow=(LinearLayout)rootView.findViewById(2131230789);

            this.daysGrid = (LinearLayout)rootView.findViewById(2131230790);

            // Each arrow and the collapse button get their own MonthNavListener with distinct
            // codes 0, 1 and 2.
            backMonth.setOnClickListener(new MonthNavListener(this, 0));
            fordMonth.setOnClickListener(new MonthNavListener(this, 1));
            btDesRePlagable.setOnClickListener(new MonthNavListener(this, 2));

            Calendar calendar = Calendar.getInstance();
            this.calendarCursor = calendar;
            // With a callback, the selected date comes from the callback, and its 1-based month is
            // shifted to Calendar's 0-based month. initialYear still takes today's year, so the
            // today marker only appears when the callback year is the current year.
            if (this.dayCallback != null) {
                this.todayDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                this.initialDay = this.dayCallback.day;
                this.initialMonth = this.dayCallback.month - 1;
                this.initialYear = calendar.get(Calendar.YEAR); // today's year, with todayDayOfYear
                this.displayYear = this.dayCallback.year;
                this.selectedDay = this.initialDay;
                this.selectedMonth = this.initialMonth;
                this.selectedYear = this.displayYear;
                // Taken from today's calendar, not from the callback date; the first
                // refreshCalendar that draws the selected cell corrects it.
                this.selectedWeekday = this.calendarCursor.get(Calendar.DAY_OF_WEEK);
            } else {
                this.todayDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                this.initialDay = calendar.get(Calendar.DAY_OF_MONTH);
                this.selectedDay = this.initialDay;
                this.initialMonth = this.calendarCursor.get(Calendar.MONTH);
                this.selectedMonth = this.initialMonth;
                this.initialYear = this.calendarCursor.get(Calendar.YEAR);
                this.displayYear = this.initialYear;
                this.selectedYear = this.initialYear;
                this.selectedWeekday = this.calendarCursor.get(Calendar.DAY_OF_WEEK);
            }
        } catch (Exception e) {
            ErrorLogger.logError("Error_MyLib_Calendar.MyCalendarView:CargarMyCalendar", Log.getStackTraceString(e));
        }
    }

    /**
     * Picks the smaller screen side (height in landscape, width otherwise) and maps 720..1600 px
     * linearly onto 0..20 with integer division. Example: a 1080 px side gives 20*360/880 = 8;
     * 1600 px or more gives 20, and 720 px or less gives 0.
     */
    public void adjustFontForScreen(int width, int height){
        try {
            // The font offset grows with the smaller screen side above 720px, capped at 20
            int fontOffset;
            if (width>height) {
                if (height>720){
                    fontOffset =20*(height-720)/(1600-720);

                    if (fontOffset>20){
                        fontOffset =20;
                    }else if(fontOffset <0){
                        fontOffset =0;
                    }
                }else{
                    fontOffset =0;
                }
            }else{
                if (width>720){
                    fontOffset =20*(width-720)/(1600-720);
                    if (fontOffset>20){
                        fontOffset =20;
                    }else if(fontOffset <0){
                        fontOffset =0;
                    }
                }else{
                    fontOffset =0;
                }
            }

            setFontOffset(fontOffset);//Por defecto será 0
        } catch (Exception e) {
            ErrorLogger.logError("Error_MyLib_Calendar.MyCalendarView:AutoTamPant", Log.getStackTraceString( e));
        }
    }

    /**
     * Rebuilds alarmDates from the list and replaces the whole array on each call. An entry shaped
     * "a/b/c;rest" yields {"a","b","c"}. An entry with no ';' makes substring throw; the catch
     * logs it, and that row and any rows after it stay null.
     */
    public void setAlarms(AlarmEntryList Alarms) {
        try {
            alarmList = Alarms;
            int i = alarmList.count;
            alarmDates = new String[i][];
            for (int index = 0; index < i; index++) {
                String fecha = alarmList.getEntry(index).substring(0, alarmList.getEntry(index).indexOf(';'));
                alarmDates[index] = fecha.split("/");
            }
        }catch (Exception e){
            ErrorLogger.logError("Error_MyLib_Calendar.MyCalendarView:InsertListAlarm", Log.getStackTraceString( e));
        }
    }

    /**
     * Values outside 0..20 are ignored, so the field keeps its previous value instead of being
     * clamped.
     */
    public void setFontOffset(int i) {
        if (i>=0 && i<=20){
            fontOffset=i;
        }
        //Por defecto será 0
    }

    /**
     * Handles the calendar option actions. opc 0 saves the activity's current circle color and
     * shape for the selected date and then refreshes. opc 0 and 1 clear the editor's undo history
     * and refresh the activity's calendar. opc 1 also collapses the calendar when the options bar
     * is not visible. opc 2 expands it. Both switch branches do the same work.
     */
    public void handleOptionClick(int opc) {
        switch (mode) {
            case 0: {
                try {
                    RalraBex_Activity app = activity;
                    if (opc == 0 ) {
                        String mColor = app.getCircleColorCode();
                        String mForm = app.getCircleShapeCode();

                        CalendarNotes ext = app.calendarData;
                        // The selection is read from the activity's calendarView field rather than
                        // from this instance, so both must refer to the same widget for the style
                        // to land on the date the user sees.
                        CalendarView gui = app.calendarView;
                        // CalendarNotes takes a 1-based month, hence selectedMonth + 1.
                        ext.setCellStyle(gui.selectedYear, gui.selectedMonth + 1, gui.selectedDay, mColor, mForm);
                    }

                    if (opc == 0 || opc == 1) {

                        RalraBex_Activity.trackEvent("ND_Calendario_Accion_PulsoFecha");
                        app.editors.editText.clearUndoHistory();
                        app.refreshCalendarView();
                        boolean mVisibilidadOpcciones = optionsBar.getVisibility() == View.VISIBLE;

                        if (!mVisibilidadOpcciones && opc == 1) {
                            app.collapseCalendar();
                        }

                        if (opc == 0) {
                            // Only opc 0 rebuilds this widget directly, so the new cell style
                            // becomes visible at once.
                            refreshWeekNames();
                        }
                    } else {
                        if (opc == 2) {	// pulso el botón para abrir o cerrar el calendario
                            app.expandCalendar();
                            RalraBex_Activity.trackEvent("ND_Calendario_Accion_PulsoBtDesRePlagable");
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.logError("Error_RalraBex:MyCalendarView->ListenerClicMyCalView", Log.getStackTraceString( e));
                }
                break;
            }
            default: {
                if (opc == 0) {
                    String mColor = activity.getCircleColorCode();
                    String mForm = activity.getCircleShapeCode();

                    CalendarNotes ext = activity.calendarData;
                    CalendarView gui = activity.calendarView;
                    ext.setCellStyle(gui.selectedYear, gui.selectedMonth + 1, gui.selectedDay, mColor, mForm);
                }
                if (opc == 0 || opc == 1) {
                    RalraBex_Activity.trackEvent("ND_Calendario_Accion_PulsoFecha");
                    activity.editors.editText.clearUndoHistory();
                    activity.refreshCalendarView();
                    if (optionsBar.getVisibility() != View.VISIBLE && opc == 1) {
                        activity.collapseCalendar();
                    }
                    if (opc == 0) {
                        refreshWeekNames();
                    }
                } else if (opc == 2) {
                    activity.expandCalendar();
                    RalraBex_Activity.trackEvent("ND_Calendario_Accion_PulsoBtDesRePlagable");
                }
                break;
            }
        }
    }

    /**
     * Returns day/month/year with the month 0-based, the same layout setAlarms expects, so the two
     * can be compared as strings. The nested fallbacks build the same text by other means; the
     * literal placeholder is returned only if all three attempts throw.
     */
    public String getSelectedDate() {
        String date;
        try {
            date = String.valueOf(this.selectedDay) + "/" + String.valueOf(this.selectedMonth) + "/" + String.valueOf(this.selectedYear);
        } catch (Exception e) {
            try {
                date = (((new StringBuilder().append(this.selectedDay)).append("/")).append(this.selectedMonth)).append("/").append(this.selectedYear).toString();
            } catch (Exception e2) {
                try {
                    date = selectedDay + "/" + selectedMonth + "/" + selectedYear;
                } catch (Exception e3) {
                    date = "DD/MM/AAAA";
                    ErrorLogger.logError("Error_MyLib_Calendar.MyCalendarView:ObtFechaSelecUsu_FormatoEstandar", Log.getStackTraceString(e));
                }
            }
        }

        return date;
    }

    /**
     * Rebuilds the weekday header row and then redraws the grid. The name arrays are filled from
     * string resources on the first call only, so a change of locale after that is not picked up.
     */
    public void refreshWeekNames() {
        try {
            weekNamesRow.removeAllViews();

            if (shortWeekNames == null) {	// loaded only once
                shortWeekNames= new String[7];
                shortWeekNames[0] = context.getString(2131821174);
                shortWeekNames[1] = context.getString(2131821176);
                shortWeekNames[2] = context.getString(2131821182);
                shortWeekNames[3] = context.getString(2131821170);
                shortWeekNames[4] = context.getString(2131821210);
                shortWeekNames[5] = context.getString(2131821186);
                shortWeekNames[6] = context.getString(2131820606);
            }
            if (longWeekNames == null) {	// loaded only once
                longWeekNames= new String[7];
                longWeekNames[0] = context.getString(2131821175);
                longWeekNames[1] = context.getString(2131821177);
                longWeekNames[2] = context.getString(2131821183);
                longWeekNames[3] = context.getString(2131821171);
                longWeekNames[4] = context.getString(2131821211);
                longWeekNames[5] = context.getString(2131821187);
                longWeekNames[6] = context.getString(2131820607);
            }

            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(2131427448, null);
            LinearLayout linealHorizontal = (LinearLayout) view.findViewById(2131230791);

            for (int i = 0; i < 7; i++) {

                // Cell mode 7 is used only for header cells; the day cells use modes 1 to 6.
                TvCalendarView diaSemanaGrafico = new TvCalendarView(context, 7, cellScale, fontOffset);

                // For a Sunday-first layout the header is rotated so that index 6 comes first and
                // index i-1 fills position i. Any firstDayOfWeek value other than 0 or 1 adds no
                // names, which leaves the header row empty.
                if (firstDayOfWeek==0) {//si el último día de la semana es domingo
                    if(i<1){	//el último día de la semana se pondría en la primera posicion
                        diaSemanaGrafico.setText(shortWeekNames[i+6]);
                        linealHorizontal.addView(diaSemanaGrafico);}
                    else{
                        diaSemanaGrafico.setText(shortWeekNames[i-1]);
                        linealHorizontal.addView(diaSemanaGrafico);}

                }else {
                    if (firstDayOfWeek==1) {	//el primer día de la semana es lunes
                        diaSemanaGrafico.setText(shortWeekNames[i]);
                        linealHorizontal.addView(diaSemanaGrafico);
                    }
                }


            }
            weekNamesRow.addView(linealHorizontal);
        } catch (Exception e) {	ErrorLogger.logError("Error_MyLib_Calendar.MyCalendarView:RefresNomDiaSem", Log.getStackTraceString( e));}

        // Runs outside the try block, so the grid is still redrawn when the header fails.
        refreshCalendar();
    }

    /**
     * Fills daysGrid with rowCount rows of 7 cells, starting from the first day of the week that
     * holds the anchor date and stepping the shared cursor one day per cell. With the default 6
     * rows this draws 42 consecutive days.
     */
    public void refreshCalendar() {

        try {
            daysGrid.removeAllViews();
            if (rowCount == 1) {	// mostrar la semana del día seleccionado o la última seleccionada
                // Single-row mode anchors on initialDay, so the one row drawn is the week that
                // contains it.
                this.calendarCursor.set(displayYear, initialMonth, initialDay);
            } else {
                // Calendar is lenient by default, so day -1 resolves to the second-to-last day of
                // the previous month (day 0 would be its last day), and the week alignment below
                // then backs up from that date.
                this.calendarCursor.set(displayYear, initialMonth, -1);
            }

            refreshTitle();

            int firstCalDayOfWeek = this.calendarCursor.get(Calendar.DAY_OF_WEEK);// 1 = Sunday ... 7 = Saturday

            // move the cursor back to the first day of its week
            if (firstDayOfWeek == 0) {
                // Example: a Wednesday (DAY_OF_WEEK 4) gives 1 - 4 = -3, which steps back to
                // Sunday.
                this.calendarCursor.add(Calendar.DATE, 1 - firstCalDayOfWeek);
            } else if (firstDayOfWeek == 1) {
                // Sunday is the last day of a Monday-first week
                int weekday = firstCalDayOfWeek == Calendar.SUNDAY ? 8 : firstCalDayOfWeek;
                // Sunday is treated as 8 so it belongs to the week that started six days earlier.
                // Wednesday (4) gives -2 and Sunday (8) gives -6; both land on the Monday.
                this.calendarCursor.add(Calendar.DATE, 2 - weekday);
            }

            for (int i = 0; i < this.rowCount; i++) {	//crear cada fila

                LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(2131427449, null);
                LinearLayout lineaHorizontal = (LinearLayout) view.findViewById(2131230792);

                for (int p = 0; p < 7; p++) {	//crear los 7 botones de cada fila

                    int diasmes;
                    // 1 means the cell belongs to the shown month; other cells are padding days
                    // from the neighbouring months.
                    if (this.calendarCursor.get(Calendar.MONTH) == this.initialMonth) {
                        diasmes = 1;
                    } else {
                        diasmes = 0;
                    }

                    TvCalendarView gui;
                    int mode;
                    // Today is marked only in the shown month, when the day of year matches the
                    // value captured at load, and only while displayYear equals today's year
                    // captured at load.
                    if (this.calendarCursor.get(Calendar.YEAR) == this.displayYear && diasmes != 0 && this.calendarCursor.get(Calendar.DAY_OF_YEAR) == this.todayDayOfYear && this.displayYear == this.initialYear) {	// today's cell
                        mode = 1;
                    } else {
                        mode = 0;
                    }

                    // cell style: days 1-9 use their own set of styles
                    if (this.calendarCursor.get(Calendar.DATE) > 0 && this.calendarCursor.get(Calendar.DATE) < 10) {
                        if (mode != 0) {
                            mode = 2;
                        } else if (diasmes != 0) {
                            mode = 3;
                        } else {
                            mode = 1;
                        }
                    } else {
                        if (mode != 0) {
                            mode = 5;
                        } else if (diasmes == 0) {
                            mode = 4;
                        } else {
                            mode = 6;
                        }
                    }


                    gui = new TvCalendarView(context, mode, cellScale, fontOffset);

                    // These fields keep the last drawn cell's date after the loop ends; nothing
                    // reads them between refreshes.
                    cellDay = this.calendarCursor.get(Calendar.DAY_OF_MONTH);
                    cellMonth = calendarCursor.get(Calendar.MONTH);
                    this.cellYear = calendarCursor.get(Calendar.YEAR);
                    this.cellWeekday = this.calendarCursor.get(Calendar.DAY_OF_WEEK);
                    if (this.selectedDay == cellDay && this.selectedMonth == cellMonth && this.selectedYear == this.cellYear) {
                        this.selectedWeekday = this.cellWeekday;
                    }

                    if (this.selectedDay==this.cellDay && this.selectedMonth==this.cellMonth&&this.selectedYear==this.cellYear){

                        gui.selected = true;}

                    // Note lookups use 1-based months, hence cellMonth + 1.
                    if (dayCallback !=null && dayCallback.hasNoteForDate(cellYear, cellMonth+1, cellDay)){

                        String extras=null;
                        try {
                            extras = dayCallback.store.getExtras(cellYear, cellMonth + 1, cellDay);
                        } catch (Exception e) {
                            ErrorLogger.logError("Error_MyLib_Calendar.CN:ExtDatCN_Extras", Log.getStackTraceString(e));
                        }

                        if (extras!=null){//si hay algún dato
                            String color=(dayCallback.getCellColor(cellYear, cellMonth+1, cellDay));
                            String form=(dayCallback.getCellFormat(cellYear, cellMonth+1, cellDay));

                            char mColor,mForm;
                            // Only the first character of each code is used. An empty string would
                            // make charAt throw into the outer catch, which stops the rest of the
                            // grid from being built.
                            mColor=color.charAt(0);
                            mForm=form.charAt(0);

                            // an unknown color code falls back to the default color
                            if (mColor!='A' && mColor!='B' && mColor!='C' && mColor!='D'&& mColor!='E'&&mColor!='F'&& mColor!='G'
                                    && mColor!='H'&& mColor!='I'&& mColor!='J'&& mColor!='K'
                                    && mColor!='L'){mColor='I';}

                            //si se sabe que la forma no es alguna sabida pondrá la forma por defecto
                            if (mForm!='A' && mForm!='B' && mForm!='C' && mForm!='D'&& mForm!='E'&&mForm!='F'&& mForm!='G'
                                    && mForm!='H'&& mForm!='I'&& mForm!='J'&&mForm!='X'&& mForm!='Y'&&mForm!='Z'){mForm='A';}
                            gui.applyCodes(mColor, mForm);

                        }else{
                            // A date that has a note but no extras gets the same default color and
                            // shape as an unknown code.
                            gui.applyCodes('I', 'A');
                        }
                    }


                    // colocar grafico en caso de que el día del elemento del bucle tenga al menos una alarma
                    try {
                        // Matches the cell against every alarm date as text. The month part is
                        // compared with the 0-based cellMonth, and the first match sets the icon.
                        // Any exception, such as a null row left by setAlarms, is swallowed here,
                        // so that cell gets no icon while the grid keeps building.
                        if (alarmList!=null && (alarmDates!=null)){
                            for (int f=0;f<alarmDates.length;f++){
                                if (alarmDates[f][0].equals(String.valueOf(cellDay))&&alarmDates[f][1].equals(String.valueOf(cellMonth))&&alarmDates[f][2].equals(String.valueOf(cellYear))){
                                    gui.showIcon=true;
                                    break;
                                }
                            }
                        }
                    }catch (Exception e) {}


                    gui.setText(Integer.toString(cellDay));
                    // Each cell gets its own listener that holds this view, so a click can reach
                    // the shared selection fields.
                    gui.setOnClickListener(new DayClickListener(this));

                    lineaHorizontal.addView(gui);
                    // Advancing after the cell is added keeps the cursor one day past the last
                    // drawn cell when the loops finish.
                    this.calendarCursor.add(Calendar.DATE, 1);
                }
                daysGrid.addView(lineaHorizontal);
            }
        } catch (Exception e) {	ErrorLogger.logError("Error_MyLib_Calendar.MyCalendarView:RefresCalendario", Log.getStackTraceString( e));}

    }

    /**
     * Sets the title to the name of month initialMonth, a line break, and displayYear. A month
     * outside 0..11 leaves the name empty but still shows the year.
     */
    public void refreshTitle()
    {
        try {
            String result="";

            switch (initialMonth) {
                case 0:
                    result =context.getString(2131820610);
                    break;
                case 1:
                    result =context.getString(2131820612);
                    break;
                case 2:
                    result =context.getString(2131821178);
                    break;
                case 3:
                    result =context.getString(2131820544);
                    break;
                case 4:
                    result =context.getString(2131821179);
                    break;
                case 5:
                    result =context.getString(2131821173);
                    break;
                case 6:
                    result =context.getString(2131821172);
                    break;
                case 7:
                    result =context.getString(2131820550);
                    break;
                case 8:
                    result =context.getString(2131821188);
                    break;
                case 9:
                    result =context.getString(2131821185);
                    break;
                case 10:
                    result =context.getString(2131821184);
                    break;
                case 11:
                    result =context.getString(2131820605);
                    break;
            }

            monthTitle.setText(result +"\n"+displayYear);

            monthTitle.setTextSize(fontOffset+20);
        } catch (Exception e) {
            ErrorLogger.logError("Error_MyLib_Calendar.MyCalendarView:RefresFecha", Log.getStackTraceString( e));
        }

    }

    public void selectPreviousDay() {
        try {
            // Calendar's lenient arithmetic handles rollover: stepping back from day 1 of month 0
            // lands on the last day of month 11 of the previous year.
            this.calendarCursor.set(this.selectedYear, this.selectedMonth, this.selectedDay);
            this.calendarCursor.add(Calendar.DATE, -1);
            this.selectedDay = this.calendarCursor.get(Calendar.DATE);
            this.selectedMonth = this.calendarCursor.get(Calendar.MONTH);
            this.selectedYear = this.calendarCursor.get(Calendar.YEAR);
            this.selectedWeekday = this.calendarCursor.get(Calendar.DAY_OF_WEEK);
            // The displayed year, month and anchor day follow the selection, so the grid turns to
            // the new month when the step crosses a month boundary.
            this.displayYear = this.selectedYear;
            this.initialMonth = this.selectedMonth;
            this.initialDay = this.selectedDay;
            refreshWeekNames();
        } catch (Exception e) {
            ErrorLogger.logError("Error_MyLib_Calendar.MyCalendarView:SelecDiaAnterior", Log.getStackTraceString( e));
        }
    }

    public void selectNextDay() {
        try {
            // Mirrors selectPreviousDay with +1; the day after the last day of month 11 becomes
            // day 1 of month 0 of the next year.
            this.calendarCursor.set(this.selectedYear, this.selectedMonth, this.selectedDay);
            this.calendarCursor.add(Calendar.DATE, 1);
            this.selectedDay = this.calendarCursor.get(Calendar.DATE);
            this.selectedMonth = this.calendarCursor.get(Calendar.MONTH);
            this.selectedYear = this.calendarCursor.get(Calendar.YEAR);
            this.selectedWeekday = this.calendarCursor.get(Calendar.DAY_OF_WEEK);
            this.displayYear = this.selectedYear;
            this.initialMonth = this.selectedMonth;
            this.initialDay = this.selectedDay;
            refreshWeekNames();
        } catch (Exception e) {
            ErrorLogger.logError("Error_MyLib_Calendar.MyCalendarView:SelecDiaSiguiente", Log.getStackTraceString( e));
        }
    }

    /** Selecciona programáticamente una fecha. */
    public void selectDate(int day, int month, int year) {
        try {
            // The month is 0-based and out-of-range values are normalized; for example, day 32 of
            // month 0 becomes day 1 of month 1. Unlike the day-stepping methods, this leaves
            // displayYear, initialMonth and initialDay alone, so the grid keeps showing the same
            // month.
            this.calendarCursor.set(year, month, day);
            this.selectedDay = this.calendarCursor.get(Calendar.DATE);
            this.selectedMonth = this.calendarCursor.get(Calendar.MONTH);
            this.selectedYear = this.calendarCursor.get(Calendar.YEAR);
            this.selectedWeekday = this.calendarCursor.get(Calendar.DAY_OF_WEEK);
            refreshWeekNames();
        } catch (Exception e) {
            ErrorLogger.logError("Error_MyLib_Calendar.MyCalendarView:SelecFecha", Log.getStackTraceString( e));
        }
    }

    /**
     * GONE removes the bar from the layout instead of only hiding it. handleOptionClick reads this
     * visibility to decide whether a date click (opc 1) collapses the calendar.
     */
    public void setOptionsVisible(boolean enable) {
        try {
            if (!enable) {//permite hacer invisible los elementos del calendario mediante un layout

                this.optionsBar.setVisibility(View.GONE);
            } else {
                this.optionsBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ErrorLogger.logError("Error_MyLib_Calendar.MyCalendarView:VistaOpcCalendar_DesRePlagable", Log.getStackTraceString( e));
        }
    }

    /**
     * Same rule as setOptionsVisible, applied to the month-step bar that holds the navigation
     * arrows.
     */
    public void setMonthStepVisible(boolean enable) {
        try {
            if (!enable) {//permite hacer invisible los elementos del calendario mediante un layout

                this.monthStepBar.setVisibility(View.GONE);
            } else {
                this.monthStepBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ErrorLogger.logError("Error_MyLib_Calendar.MyCalendarView:VistaOpcCalendar_PasoMeses", Log.getStackTraceString( e));
        }
    }

}

package lists;

import java.util.Arrays;

/**
 * The note store of CalendarNotes, three levels deep: months[] groups by year (monthKey), each
 * holds month groups (weekKey), each holds the days (values) with an optional style text. Every
 * method takes (year, month, day), the order parseConfig reads the styles file in.
 */
public final class NoteCalendarData {
    public int lowDigit, highDigit;
    public int monthCount;
    public MonthGroup[] months;

    public MonthGroup getMonth(int i) { return months[i]; }

    public synchronized boolean hasNote(int year, int month, int day) {
        WeekGroup w = find(year, month, false);
        return w != null && w.indexOf(day) >= 0;
    }

    public synchronized String getNote(int year, int month, int day) {
        WeekGroup w = find(year, month, false);
        int k = w == null ? -1 : w.indexOf(day);
        return k < 0 ? null : w.getDayNote(k);
    }

    /** The style text of the date, as getNote. */
    public String getExtras(int year, int month, int day) { return getNote(year, month, day); }

    /** Adds the date if missing and sets its style text (null for none). */
    public synchronized void setNote(int year, int month, int day, String note) {
        WeekGroup w = find(year, month, true);
        int k = w.indexOf(day);
        if (k < 0) {
            if (w.dayCount == w.values.length) { w.values = Arrays.copyOf(w.values, w.dayCount * 2 + 4); w.notes = Arrays.copyOf(w.notes, w.values.length); }
            k = w.dayCount++;
            w.values[k] = day;
        }
        w.notes[k] = note;
    }

    /** Removes the date, and the groups it leaves empty. */
    public synchronized void removeNote(int year, int month, int day) {
        WeekGroup w = find(year, month, false);
        int k = w == null ? -1 : w.indexOf(day);
        if (k < 0) return;
        System.arraycopy(w.values, k + 1, w.values, k, w.dayCount - k - 1);
        System.arraycopy(w.notes, k + 1, w.notes, k, w.dayCount - k - 1);
        if (--w.dayCount > 0) return;
        for (int i = 0; i < monthCount; i++) {
            MonthGroup m = months[i];
            if (m.monthKey != year) continue;
            for (int j = 0; j < m.weekCount; j++) if (m.weeks[j] == w) System.arraycopy(m.weeks, j + 1, m.weeks, j, --m.weekCount - j);
            if (m.weekCount == 0) System.arraycopy(months, i + 1, months, i, --monthCount - i);
            return;
        }
    }

    private WeekGroup find(int year, int month, boolean create) {
        MonthGroup m = null;
        for (int i = 0; i < monthCount && m == null; i++) if (months[i].monthKey == year) m = months[i];
        if (m == null) {
            if (!create) return null;
            if (monthCount == months.length) months = Arrays.copyOf(months, monthCount * 2 + 4);
            m = months[monthCount++] = new MonthGroup(year);
        }
        for (int j = 0; j < m.weekCount; j++) if (m.weeks[j].weekKey == month) return m.weeks[j];
        if (!create) return null;
        if (m.weekCount == m.weeks.length) m.weeks = Arrays.copyOf(m.weeks, m.weekCount * 2 + 4);
        return m.weeks[m.weekCount++] = new WeekGroup(month);
    }
}

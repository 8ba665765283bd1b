package logging;

import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** The app's error log (also named util/errors/errorlog.ErrorLogger in the sources), and the parcel writer helpers. */
public class ErrorLogger {
    public static final List<String> entries = new ArrayList<>();

    /** Logs the error and sends it, with the device's data, to the maker's server. */
    public static synchronized void log(String tag, String trace) {
        entries.add(tag + "\n" + trace);
        Log.e("RalraBex", tag + "\n" + trace);
        new tracking.PetHttpRequest(tag, trace).start();
    }

    public static void logError(String tag, String trace) { log(tag, trace); }

    public static void report(String tag, String trace) { log(tag, trace); }

    // Calls that the shrunk build left without their message (the trace is computed and dropped
    // before them): there is nothing to record.
    public static void report() {}

    public static void logDebug() {}

    public static void logTrace() {}

    public static void flush() {}

    public static void reset() {}

    // Parcel writer: an object is a header (0xFFFF0000 | id) and its size, filled in by finishObject
    public static int beginObject(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        parcel.writeInt((size << 16) | id);
    }

    public static void writeBinder(Parcel parcel, int id, IBinder binder) {
        if (binder == null) return;
        int start = beginObject(parcel, id);
        parcel.writeStrongBinder(binder);
        finishObject(parcel, start);
    }

    public static void finishObject(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}

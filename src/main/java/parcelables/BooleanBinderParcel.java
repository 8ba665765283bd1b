/*
 * Holds a flag and a binder and writes them, between beginObject and finishObject, as field 1, an
 * int of 1 or 0, and field 2, the binder.
 */
package parcelables;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import logging.ErrorLogger;

public final class BooleanBinderParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BooleanBinderParcel> CREATOR = new com.google.android.material.datepicker.a_2(21);
    public final boolean enabled;
    public final IBinder binder;

    public BooleanBinderParcel(boolean enabled, IBinder binder) {
        this.enabled = enabled;
        this.binder = binder;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The start value returned by beginObject is handed to finishObject after the last field.
        int start = ErrorLogger.beginObject(parcel, 20293);
        ErrorLogger.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        ErrorLogger.writeBinder(parcel, 2, this.binder);
        ErrorLogger.finishObject(parcel, start);
    }
}

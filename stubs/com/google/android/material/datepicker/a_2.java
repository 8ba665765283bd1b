// Stand-in for the shrunk build's shared Parcelable.Creator: kind 21 reads a BooleanBinderParcel, kind 22 an
// AppEventListenerParcel, both back from the objects that logging.ErrorLogger's parcel writer wrote.
package com.google.android.material.datepicker;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import parcelables.AppEventListenerParcel;
import parcelables.BooleanBinderParcel;

public final class a_2 implements Parcelable.Creator {
    public final int kind;

    public a_2(int kind) { this.kind = kind; }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int size = size(parcel, parcel.readInt());
        int end = parcel.dataPosition() + size;
        boolean enabled = false;
        IBinder first = null, second = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int fieldSize = size(parcel, header);
            int fieldEnd = parcel.dataPosition() + fieldSize;
            switch (header & 0xFFFF) {
                case 1: enabled = parcel.readInt() != 0; break;
                case 2: first = parcel.readStrongBinder(); break;
                case 3: second = parcel.readStrongBinder(); break;
            }
            parcel.setDataPosition(fieldEnd);
        }
        return kind == 21 ? new BooleanBinderParcel(enabled, first) : new AppEventListenerParcel(enabled, first, second);
    }

    // A header holds its field's size in the high half, or 0xFFFF there and the size in the next int.
    private static int size(Parcel parcel, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }

    @Override
    public Object[] newArray(int size) { return kind == 21 ? new BooleanBinderParcel[size] : new AppEventListenerParcel[size]; }
}

/*
 * Carries a flag, an app event listener and a second binder through a SafeParcelable-style parcel.
 * The constructor turns the listener binder into an AppEventListener, using the local object when
 * it is in the same process and a proxy otherwise. writeToParcel writes the flag as field 1, the
 * listener's binder as field 2 and the raw binder as field 3.
 */
package parcelables;

import adclient.AppEventListener;
import adclient.AppEventListenerProxy;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.ads.T5;

import logging.ErrorLogger;

public final class AppEventListenerParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AppEventListenerParcel> CREATOR = new com.google.android.material.datepicker.a_2(22);
    public final boolean enabled;
    public final AppEventListener listener;
    public final IBinder binder;

    public AppEventListenerParcel(boolean enabled, IBinder listenerBinder, IBinder binder) {
        this.enabled = enabled;
        AppEventListener listener;
        if (listenerBinder != null) {
            int libraryFlag = T5.w;
            // queryLocalInterface returns an in-process implementation only when the descriptor
            // matches, so a binder from another process is wrapped in AppEventListenerProxy.
            IInterface queryLocalInterface = listenerBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
            if (queryLocalInterface instanceof AppEventListener) {
                listener = (AppEventListener) queryLocalInterface;
            } else {
                listener = new AppEventListenerProxy(listenerBinder);
            }
        } else {
            listener = null;
        }
        this.listener = listener;
        this.binder = binder;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ErrorLogger.beginObject(parcel, 20293);
        ErrorLogger.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        AppEventListener iInterface = this.listener;
        // A null listener is written as a null binder in field 2.
        ErrorLogger.writeBinder(parcel, 2, iInterface == null ? null : iInterface.asBinder());
        ErrorLogger.writeBinder(parcel, 3, this.binder);
        ErrorLogger.finishObject(parcel, start);
    }
}

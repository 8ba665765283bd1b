// Stand-in for the ads SDK's AbstractSafeParcelable: a Parcelable whose fields the subclass writes.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public int describeContents() { return 0; }
}

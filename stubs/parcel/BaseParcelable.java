// Stand-in for the ads SDK's AbstractSafeParcelable: a Parcelable whose fields the subclass writes.
package parcel;

import android.os.Parcelable;

public abstract class BaseParcelable implements Parcelable {
    @Override
    public int describeContents() { return 0; }
}

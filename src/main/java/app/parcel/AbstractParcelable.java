/*
 * Base for parcelable types that declare no special marshalled contents, such as file descriptors.
 */
package app.parcel;

import android.os.Parcelable;

public abstract class AbstractParcelable implements Parcelable {
    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }
}

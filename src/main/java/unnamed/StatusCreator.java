/*
 * Parcelable creator for Status: each parcel is read by the Status parcel constructor, and
 * newArray returns an array of nulls of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaredrummler.android.processes.models.Status;

public final class StatusCreator implements Parcelable.Creator<Status> {
    @Override
    public final Status createFromParcel(final Parcel source) {
        return new Status(source);
    }

    @Override
    public final Status[] newArray(final int size) {
        return new Status[size];
    }
}

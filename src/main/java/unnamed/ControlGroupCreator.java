/*
 * Parcelable creator that rebuilds ControlGroup objects through ControlGroup's Parcel constructor
 * and allocates typed ControlGroup arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaredrummler.android.processes.models.ControlGroup;

public final class ControlGroupCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new ControlGroup(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ControlGroup[size];
    }
}

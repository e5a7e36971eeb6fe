/*
 * Parcelable creator that rebuilds AndroidProcess objects from a Parcel and allocates typed
 * AndroidProcess arrays when arrays are read.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaredrummler.android.processes.models.AndroidProcess;

public final class AndroidProcessCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new AndroidProcess(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AndroidProcess[size];
    }
}

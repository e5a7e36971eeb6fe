/*
 * Rebuilds `ProgressPref$SavedState` objects from a `Parcel` and creates typed arrays of them for
 * Android's parcel framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorsaza.gphone.aDataOnOff.pref.ProgressPref$SavedState;

public final class ProgressPrefSavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new ProgressPref$SavedState[size];
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new ProgressPref$SavedState(in);
    }
}

/*
 * Parcelable creator that rebuilds DashClockIconThemePref.SavedState objects from a parcel and
 * allocates typed arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorsaza.gphone.aDataOnOff.dc.DashClockIconThemePref;

public final class SavedStateCreator3 implements Parcelable.Creator {
	
	@Override
    public final Object createFromParcel(Parcel parcel) {
        return new DashClockIconThemePref.SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DashClockIconThemePref.SavedState[size];
    }
}

/*
 * Parcelable creator that rebuilds blDialogPreference$SavedState objects from a parcel and
 * allocates typed arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorsaza.gphone.base.gab.preference.blDialogPreference$SavedState;

public final class SavedStateCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new blDialogPreference$SavedState(parcel);
	}

	@Override
	public final Object[] newArray(int n) {
		return new blDialogPreference$SavedState[n];
	}

}

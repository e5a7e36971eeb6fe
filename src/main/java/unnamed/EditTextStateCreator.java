/*
 * Parcelable creator that rebuilds blEditTextPreference.SavedState from a parcel and allocates
 * typed arrays of it; exceptions from the constructor propagate.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorsaza.gphone.base.gab.preference.blEditTextPreference;

public final class EditTextStateCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		return new blEditTextPreference.SavedState(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new blEditTextPreference.SavedState[size];
	}
}

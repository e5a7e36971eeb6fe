/*
 * Parcelable creator that rebuilds CirclePageIndicator.SavedState objects from a parcel and
 * allocates typed arrays of them when unparceling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.viewpagerindicator.CirclePageIndicator;

public final class SavedStateCreator2 implements Parcelable.Creator {

	@Override
	public Object createFromParcel(final Parcel in) {
		return new CirclePageIndicator.SavedState(in);
	}

	@Override
	public Object[] newArray(final int size) {
		return new CirclePageIndicator.SavedState[size];
	}

}

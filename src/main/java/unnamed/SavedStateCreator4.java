/*
 * Rebuilds LinePageIndicator.SavedState objects from a Parcel and creates typed SavedState arrays,
 * as Parcelable.Creator requires.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.viewpagerindicator.LinePageIndicator;

public final class SavedStateCreator4 implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(Parcel parcel) {
        return new LinePageIndicator.SavedState(parcel, (byte)0);
	}
	
	@Override
	public final Object[] newArray(int size) {
        return new LinePageIndicator.SavedState[size];
	}
}

/*
 * A Parcelable creator that rebuilds Statm objects from a parcel and makes typed Statm arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaredrummler.android.processes.models.Statm;

public final class StatmCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		return new Statm(in, (byte) 0);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Statm[size];
	}
}

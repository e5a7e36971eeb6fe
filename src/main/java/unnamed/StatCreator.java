/*
 * Parcelable creator for Stat. createFromParcel rebuilds one through its Parcel constructor, and
 * newArray allocates an empty array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaredrummler.android.processes.models.Stat;

public final class StatCreator implements Parcelable.Creator {
	@Override
	public final Stat createFromParcel(Parcel in) {
		return new Stat(in);
	}

	@Override
	public final Stat[] newArray(int size) {
		return new Stat[size];
	}
}

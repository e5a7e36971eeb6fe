/*
 * Rebuilds Cgroup objects from a Parcel through Cgroup's two-argument constructor, passing a byte
 * 0, and creates typed Cgroup arrays for Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaredrummler.android.processes.models.Cgroup;

public final class CgroupCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel p) {
        return new Cgroup(p, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Cgroup[size];
    }
}

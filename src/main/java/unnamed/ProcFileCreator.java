/*
 * Parcelable.Creator that rebuilds ProcFile objects from a Parcel and makes ProcFile arrays of a
 * given size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaredrummler.android.processes.models.ProcFile;

/**
 * Parcelable creator for ProcFile.
 */
public final class ProcFileCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new ProcFile(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProcFile[size];
    }
}

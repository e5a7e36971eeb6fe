/*
 * Rebuilds AndroidAppProcess objects from a Parcel through their Parcel constructor, and allocates
 * typed arrays whose slots start null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaredrummler.android.processes.models.AndroidAppProcess;

/** Parcelable creator for {@link AndroidAppProcess}. */
  public final class AndroidAppProcessCreator implements Parcelable.Creator<AndroidAppProcess> {
    @Override
    public AndroidAppProcess createFromParcel(Parcel source) {
      return new AndroidAppProcess(source);
    }

    @Override
    public AndroidAppProcess[] newArray(int size) {
      return new AndroidAppProcess[size];
    }
  }

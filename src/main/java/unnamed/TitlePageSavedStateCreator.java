/*
 * Parcelable creator that rebuilds TitlePageIndicator$SavedState from a parcel through its
 * (Parcel, byte) constructor and makes arrays typed as that class.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.viewpagerindicator.TitlePageIndicator$SavedState;

public final class TitlePageSavedStateCreator implements Parcelable.Creator<Object> {
    @Override
    public final Object createFromParcel(Parcel in) {
      return new TitlePageIndicator$SavedState(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(int nSize) {
      return new TitlePageIndicator$SavedState[nSize];
    }
  }

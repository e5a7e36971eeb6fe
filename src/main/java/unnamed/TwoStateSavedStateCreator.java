/*
 * Parcelable creator that rebuilds TwoStatePreferenceCompat$SavedState from a parcel and makes
 * arrays of that class, so stored elements must be of that type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorsaza.gphone.base.gab.widget.internal.TwoStatePreferenceCompat$SavedState;

public final class TwoStateSavedStateCreator implements Parcelable.Creator<Object> {
    @Override
    public final Object createFromParcel(Parcel in) {
      return new TwoStatePreferenceCompat$SavedState(in);
    }

    @Override
    public final Object[] newArray(int nSize) {
      return new TwoStatePreferenceCompat$SavedState[nSize];
    }
  }

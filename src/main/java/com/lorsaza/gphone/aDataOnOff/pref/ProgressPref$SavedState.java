/*
 * Carries a ProgressPref's progress and range through saved instance state: ProgressPref builds it
 * from its super state and fills the three fields, and CREATOR rebuilds it from a parcel.
 */
package com.lorsaza.gphone.aDataOnOff.pref;

import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

import unnamed.ProgressPrefSavedStateCreator;

/** The value and range of a ProgressPref across a restart. */
public class ProgressPref$SavedState extends Preference.BaseSavedState {
    public static final Parcelable.Creator CREATOR = new ProgressPrefSavedStateCreator();

    int progress, min, max;

    /**
     * Reads the fields after the super state and in the order writeToParcel writes them; changing
     * either order breaks restoring.
     */
    public ProgressPref$SavedState(Parcel in) {
        super(in);
        progress = in.readInt();
        min = in.readInt();
        max = in.readInt();
    }

    public ProgressPref$SavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(progress);
        dest.writeInt(min);
        dest.writeInt(max);
    }
}

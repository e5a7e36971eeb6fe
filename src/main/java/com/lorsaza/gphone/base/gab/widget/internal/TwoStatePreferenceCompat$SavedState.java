/*
 * Carries a TwoStatePreferenceCompat's checked flag through instance state when the preference is
 * not persistent. The flag is written after the base state as the int 1 or 0.
 */
package com.lorsaza.gphone.base.gab.widget.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

import unnamed.TwoStateSavedStateCreator;

/** The checked state of a TwoStatePreferenceCompat that is not persisted. */
public class TwoStatePreferenceCompat$SavedState extends Preference.BaseSavedState {
    public static final Parcelable.Creator<Object> CREATOR = new TwoStateSavedStateCreator();

    boolean checked;

    public TwoStatePreferenceCompat$SavedState(Parcel in) {
        super(in);
        // Reads in the same order writeToParcel writes; any int other than 1 reads as unchecked.
        checked = in.readInt() == 1;
    }

    public TwoStatePreferenceCompat$SavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(checked ? 1 : 0);
    }
}

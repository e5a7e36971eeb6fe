/*
 * Parcelable state for blDialogPreference that records whether its dialog was showing, together
 * with the dialog's own saved Bundle.
 */
package com.lorsaza.gphone.base.gab.preference;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

import unnamed.SavedStateCreator;

public class blDialogPreference$SavedState extends Preference.BaseSavedState {
	public static final Parcelable.Creator<blDialogPreference$SavedState> CREATOR = new SavedStateCreator();

	boolean dialogShowing;
	Bundle dialogState;

	public blDialogPreference$SavedState(Parcel in) {
		super(in);
		// Fields are read in the order writeToParcel writes them (an int where 1 means showing,
		// then the Bundle), so the two methods must change together.
		dialogShowing = in.readInt() == 1;
		dialogState = in.readBundle();
	}

	public blDialogPreference$SavedState(Parcelable superState) {
		super(superState);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(dialogShowing ? 1 : 0);
		dest.writeBundle(dialogState);
	}
}

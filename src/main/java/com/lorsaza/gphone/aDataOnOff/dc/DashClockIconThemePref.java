/*
 * A dialog preference that stores the DashClock icon theme as the string "1" or "2". When the
 * dialog binds, it parses the stored string into theme and checks the matching radio button.
 * ThemeCheckedListener passes the chosen radio index to setIconTheme, which stores index + 1. A
 * positive close saves the value if the change listener accepts it, and SavedState keeps the
 * pending choice across re-creation.
 */
package com.lorsaza.gphone.aDataOnOff.dc;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import unnamed.SavedStateCreator3;
import unnamed.ThemeCheckedListener;

/**
 * DashClock icon theme: radio 0 (rect) stores "1", radio 1 (number) stores "2".
 */
public final class DashClockIconThemePref extends DialogPreference {
	private int theme;

	public DashClockIconThemePref(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDialogLayoutResource(R.layout.dash_clock_icon_theme_pref);
	}

	/**
	 * Any string that does not parse, including null, falls back to 1; numbers pass through
	 * unchanged, so "2" gives 2 and "abc" gives 1.
	 */
	public static int getTheme(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	public static void setIconTheme(DashClockIconThemePref pref, int radioIndex) {
		// Index 0 becomes 1 (rect) and index 1 becomes 2 (number).
		pref.theme = radioIndex + 1;
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		theme = getTheme(getPersistedString("1"));
		RadioGroup group = (RadioGroup) view.findViewById(R.id.theme_group);
		// Any value other than 2 checks the rect button.
		group.check(theme == 2 ? R.id.theme_number : R.id.theme_rect);
		group.setOnCheckedChangeListener(new ThemeCheckedListener(this));
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		String value = String.valueOf(theme);
		// A negative close or a vetoed change leaves the stored value as it was.
		if (positiveResult && callChangeListener(value)) {
			persistString(value);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.theme = theme;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// A state that is not a SavedState, such as one saved by the base class, is passed on
		// whole.
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		theme = ((SavedState) state).theme;
		super.onRestoreInstanceState(((SavedState) state).getSuperState());
	}

	public static class SavedState extends Preference.BaseSavedState {
		/**
		 * Parcelable requires a static CREATOR to rebuild the state from a Parcel.
		 */
		public static final Parcelable.Creator CREATOR = new SavedStateCreator3();
		int theme;

		public SavedState(Parcel source) {
			super(source);
			// Must read in the order writeToParcel writes: the superclass fields first, then the
			// theme int.
			theme = source.readInt();
		}

		SavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(theme);
		}
	}
}

package com.lorsaza.gphone.base.gab.widget;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.SwitchPreference;

/**
 * Same constructors as SwitchPreference; the only change is the click handling below.
 */
public class blSwitchPreference extends SwitchPreference {

	public blSwitchPreference(Context context) {
		super(context);
	}

	public blSwitchPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public blSwitchPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Clicking the preference itself does not toggle its state.
	 */
	@Override
	protected void onClick() {
	}
}

package com.lorsaza.gphone.aDataOnOff.dc;

import android.content.Context;
import android.os.Bundle;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import unnamed.BaseTitleFragment;
import unnamed.DashClockPrefFragment;

/**
 * Settings of the DashClock extension, opened from DashClock.
 */
public final class DashClockPrefWnd extends BaseTitleFragment {

	public static String getIconTheme(Context context) {
		return DashClockPrefFragment.getPrefs(context).getString("dc_icon_theme", "1");
	}

	/**
	 * 2 draws the level as a number, anything else the battery shape.
	 */
	public static int getIconStyle(Context context) {
		return DashClockIconThemePref.getTheme(getIconTheme(context));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dash_clock_pref_wnd);
		DashClockPrefFragment.attach(this);
	}

	@Override
	public String getTrackingName() {
		return "/DashClock/Settings";
	}
}

package com.lorsaza.gphone.aDataOnOff.se;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import unnamed.ActivityHost;
import unnamed.BaseTitleFragment;

/**
 * Settings of the watch extension, opened from the host app or the watch menu.
 */
public final class SmartExtPrefWnd extends BaseTitleFragment {

	/**
	 * Percent at or below which the watch shows the red bar and the alarm fires.
	 */
	public static int getLowThreshold(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("se_low_battery", 20);
	}

	public static boolean isBatteryAlarmEnabled(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("se_battery_alarm", false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.se_pref_wnd);
		ActivityHost.attach(this);
	}

	/**
	 * The alarm follows the alarm switch when the screen is left.
	 */
	@Override
	public void onPause() {
		super.onPause();
		SmartExtBatteryAlarmRecv.updateAlarm(this, getLowThreshold(this));
	}

	@Override
	public String getTrackingName() {
		return "/SmartExt/Settings";
	}
}

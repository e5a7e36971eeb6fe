package com.lorsaza.gphone.aDataOnOff.se;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

import unnamed.AppContext;
import unnamed.BatteryAlarms;
import unnamed.BatteryInfo;
import unnamed.SmartWatchWidgetControl;
import unnamed.SmartWidgetControl;

/**
 * The watch's low-battery alarm: starts the battery control on the watch, which vibrates.
 */
public final class SmartExtBatteryAlarmRecv extends BroadcastReceiver {
	private static final String ACTION = "com.lorsaza.gphone.aDataOnOff.se.SmartExtBatteryAlarmAction";
	private static final int ALARM_ID = 100;

	/**
	 * Schedules the alarm at the level, or cancels it while the app or the alarm is off.
	 */
	public static void updateAlarm(Context ctx, int level) {
		BatteryAlarms alarms = AppContext.getInstance().getBatteryAlarms();
		if (PrefWnd.isServiceEnabled(ctx) && SmartExtPrefWnd.isBatteryAlarmEnabled(ctx)) {
			alarms.schedule(ctx, ALARM_ID, level, true, ACTION);
		} else {
			alarms.cancel(ctx, ALARM_ID);
		}
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		int level = (int) (BatteryInfo.getBatteryLevel() * 100);
		Bundle state = new Bundle();
		if (SmartWatchWidgetControl.isHostInstalled(ctx)) {
			state.putBoolean(SmartWatchWidgetControl.SV_KEY, true);
			state.putInt(SmartWatchWidgetControl.LABEL_KEY, level);
			SmartWatchWidgetControl.sendStartRequest(ctx, state);
		} else {
			// No package: every host holding the host permission gets the request.
			state.putBoolean(SmartWidgetControl.SAVED_STATE_KEY, true);
			state.putInt(SmartWidgetControl.LABEL_KEY, level);
			SmartWidgetControl.sendStartRequest(ctx, null, state);
		}
	}
}

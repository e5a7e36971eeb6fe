/*
 * Turns the high-temperature and low-temperature alarm broadcasts into temperature notifications,
 * and provides static helpers that add or remove those alarms from preferences. The helpers pass
 * the same action strings that onReceive checks for, under alarm ids 600 and 601.
 */
package com.lorsaza.gphone.aDataOnOff.srvc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

import unnamed.AppContext;
import unnamed.NotificationHelper;
import unnamed.TempAlarmScheduler;

public final class TemperatureAlarmRecv extends BroadcastReceiver {

	@Override
	public final void onReceive(Context ctx, Intent intent) {
		// A missing context, resources or intent ends the call without any notification.
		if (ctx == null || ctx.getResources() == null || intent == null) {
			return;
		}

		final String action = intent.getAction();
		if (TextUtils.isEmpty(action)) {
			return;
		}

		final boolean highTemp;
		// highTemp is set inside the condition, so it is true only for the high action. Any action
		// other than high or low returns here.
		if ((highTemp = action
				.equals("com.lorsaza.gphone.aDataOnOff.srvc.HighTemperatureAction"))
				|| action
						.equals("com.lorsaza.gphone.aDataOnOff.srvc.LowTemperatureAction")) {
			;
		} else {
			return;
		}

		// Each extra reads as -1 when it is absent.
		final int id = intent.getIntExtra(TempAlarmScheduler.EXTRA_ID, -1);
		final int temp = intent.getIntExtra(TempAlarmScheduler.EXTRA_TEMP, -1);
		final int templ = intent.getIntExtra(
				TempAlarmScheduler.EXTRA_TEMP_LOW, -1);
		final int ltemp = intent.getIntExtra(
				TempAlarmScheduler.EXTRA_LAST_TEMP_LOW, -1);
		// The values under EXTRA_TEMP and EXTRA_TEMP_LOW are passed on, and highTemp selects the
		// high or low notification.
		NotificationHelper.showTemperatureNotification(ctx, temp, templ,
				highTemp);
	}

	/**
	 * schedule high temperature alarm by user's setting
	 */
	public final static void scheduleHighTemperatureAlarm(Context ctx) {
		// Id 600 is added only while both the app and the high-temperature alarm are enabled, and
		// is removed otherwise. The threshold is scaled by 100 and truncated, so 45.5 becomes
		// 4550.
		if (PrefWnd.isEnabled(ctx)
				&& PrefWnd.isHighTempAlarmEnabled(ctx)) {
			float temp = PrefWnd.getHighTempThreshold(ctx);
			AppContext
					.getInstance()
					.getTempAlarms()
					.addAlarm(
							ctx,
							600,
							(int) (temp * 100),
							false,
							"com.lorsaza.gphone.aDataOnOff.srvc.HighTemperatureAction");
		} else {
			AppContext.getInstance().getTempAlarms()
					.removeAlarm(ctx, 600);
		}
	}

	/**
	 * schedule low temperature alarm by user's setting
	 */
	public final static void scheduleLowTemperatureAlarm(Context ctx) {
		// Mirrors the high alarm, but uses id 601 and true as the fourth argument. The int cast
		// truncates toward zero, so a threshold of -5.25 becomes -525.
		if (PrefWnd.isEnabled(ctx)
				&& PrefWnd.isLowTempAlarmEnabled(ctx)) {
			float temp = PrefWnd.getLowTempThreshold(ctx);
			AppContext
					.getInstance()
					.getTempAlarms()
					.addAlarm(
							ctx,
							601,
							(int) (temp * 100),
							true,
							"com.lorsaza.gphone.aDataOnOff.srvc.LowTemperatureAction");
		} else {
			AppContext.getInstance().getTempAlarms()
					.removeAlarm(ctx, 601);
		}
	}
}

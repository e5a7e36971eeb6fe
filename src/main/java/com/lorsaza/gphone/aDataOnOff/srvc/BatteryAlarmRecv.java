/*
 * Turns the app's full-battery and low-battery alarm broadcasts into battery notifications, and
 * holds static helpers that schedule or cancel those alarms from the user's preferences. The
 * schedule helpers pass the same action strings that onReceive accepts. The enable and disable
 * helpers show or hide the non-alarm battery info notification.
 */
package com.lorsaza.gphone.aDataOnOff.srvc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

import unnamed.AppContext;
import unnamed.BatteryAlarms;
import unnamed.NotificationHelper;

public final class BatteryAlarmRecv extends BroadcastReceiver {

	@Override
	public final void onReceive(Context ctx, Intent intent) {
		// A missing context, resources or intent makes the broadcast a no-op.
		if (ctx == null || ctx.getResources() == null || intent == null) {
			return;
		}

		final String action = intent.getAction();
		if (TextUtils.isEmpty(action)) {
			return;
		}

		final boolean fullBatt;
		// fullBatt is assigned inside the condition, so it is true only for the full action. Any
		// action other than full or low returns here.
		if ((fullBatt = action
				.equals("com.lorsaza.gphone.aDataOnOff.srvc.FullBatteryAction"))
				|| action
						.equals("com.lorsaza.gphone.aDataOnOff.srvc.LowBatteryAction")) {
			;
		} else {
			return;
		}

		// Extras that are absent read as -1.
		final int id = intent.getIntExtra(BatteryAlarms.EXTRA_ID, -1);
		final int bal = intent.getIntExtra(BatteryAlarms.EXTRA_BAL, -1);
		final int bl = intent.getIntExtra(BatteryAlarms.EXTRA_BL, -1);
		final int lbl = intent.getIntExtra(BatteryAlarms.EXTRA_LBL, -1);
		// Only id and bal reach the notification. The second argument is true here and false in
		// the enable and disable helpers, and fullBatt picks full over low.
		NotificationHelper.showBatteryNotification(ctx, true, id, bal,
				fullBatt);
	}

	/**
	 * configure full battery alarm by user's setting
	 */
	public final static void scheduleFullBatteryAlarm(Context ctx) {
		// Id 500 is scheduled only while both the app and the full-battery alarm are enabled;
		// otherwise id 500 is cancelled. Calling this after any preference change therefore keeps
		// the alarm in step.
		if (PrefWnd.isEnabled(ctx)
				&& PrefWnd.isFullBatteryAlarmEnabled(ctx)) {
			int level = PrefWnd.getFullBatteryLevel(ctx);
			AppContext
					.getInstance()
					.getBatteryAlarms()
					.schedule(ctx, 500, level,
							false,
							"com.lorsaza.gphone.aDataOnOff.srvc.FullBatteryAction");
		} else {
			AppContext.getInstance().getBatteryAlarms()
					.cancel(ctx, 500);
		}
	}

	/**
	 * Mirrors the full alarm, but uses id 501, the low threshold, and true as the fourth argument.
	 */
	public final static void scheduleLowBatteryAlarm(Context ctx) {
		if (PrefWnd.isEnabled(ctx)
				&& PrefWnd.isLowBatteryAlarmEnabled(ctx)) {
			int level = PrefWnd.getLowBatteryLevel(ctx);
			AppContext
					.getInstance()
					.getBatteryAlarms()
					.schedule(ctx, 501, level,
							true,
							"com.lorsaza.gphone.aDataOnOff.srvc.LowBatteryAction");
		} else {
			AppContext.getInstance().getBatteryAlarms()
					.cancel(ctx, 501);
		}
	}
	
	public final static void enableBatteryInfo(Context ctx) {
		NotificationHelper.showBatteryNotification(ctx, false, -1, -1, true);
	}
	
	public final static void disableBatteryInfo(Context ctx) {
		NotificationHelper.showBatteryNotification(ctx, false, -1, -1, false);
	}
}

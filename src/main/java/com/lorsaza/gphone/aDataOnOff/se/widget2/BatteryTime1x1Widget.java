/*
 * A one-cell widget that shows the estimated battery time left and refreshes itself every thirty
 * minutes through a repeating schedule. onUpdate runs the base update first, which sends the
 * layout and registers the battery receiver, and then schedules the repeat. refresh cancels that
 * schedule with the same extension key before the base class unregisters the receiver.
 */
package com.lorsaza.gphone.aDataOnOff.se.widget2;

import android.content.Context;

import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.se.SmartExtSrvc;

import unnamed.AppContext;
import unnamed.AppContextInfo;
import unnamed.BatteryInfo;
import unnamed.DurationFormatter;

public final class BatteryTime1x1Widget extends BaseBatteryWidget {

	public BatteryTime1x1Widget(AppContextInfo cb) {
		super(cb);
	}

	@Override
	public final String getText() {
		final long val = AppContext.getInstance().getBatteryHistory()
				.estimateTimeLeft();
		// A negative estimate or a charging battery falls back to the short not-available string.
		// Otherwise the duration is formatted by DurationFormatter, with 3 as its second argument.
		return (val >= 0 && !BatteryInfo.isCharging()) ? DurationFormatter
				.formatDurationRounded(val, 3)
				: appContext.getString(R.string.dashclock_estimated_life_short_na);
	}

	/**
	 * Set next refresh to 30 minutes.
	 */
	@Override
	public final void onUpdate() {
		super.onUpdate();
		// 30 * 60 * 1000 is 1,800,000 ms, so the first refresh is due thirty minutes after this
		// call.
		scheduleRepeating(System.currentTimeMillis() + (30 * 60 * 1000),
				SmartExtSrvc.getExtensionKey());
	}

	/**
	 * Remove previous repeating refresh.
	 */
	@Override
	public final void refresh() {
		// Uses the same extension key as the refresh scheduled in onUpdate.
		cancelRefresh(SmartExtSrvc.getExtensionKey());
		super.refresh();
	}

	@Override
	public final int getWidgetWidth() {
		return getCellWidth(appContext) * 1;
	}

	@Override
	public final int getWidgetHeight() {
		return getCellHeight(appContext) * 1;
	}

	public static int getWidth(Context ctx) {
		return getCellWidth(ctx) * 1;
	}

	public static int getHeight(Context ctx) {
		return getCellHeight(ctx) * 1;
	}

	@Override
	public final int getPreviewId() {
		return R.drawable.se_widget2_battery_time_1x1_pv;
	}
}

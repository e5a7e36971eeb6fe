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
		// A negative estimate, or a charging battery, shows the not-available string instead of a
		// duration.
		return (val >= 0 && !BatteryInfo.isCharging()) ? DurationFormatter
				.formatDurationRounded(val, 3)
				: チ.getString(R.string.dashclock_estimated_life_short_na);
	}

	/**
	 * Set next refresh to 30 minutes.
	 */
	@Override
	public final void 羇() {
		super.羇();
		// 30 * 60 * 1000 = 1,800,000 ms fits in an int before it is added to the long clock,
		// giving an absolute time 30 minutes ahead.
		羇(System.currentTimeMillis() + (30 * 60 * 1000),
				SmartExtSrvc.getExtensionKey());
	}

	/**
	 * Remove previous repeating refresh.
	 */
	@Override
	public final void 蠼() {
		// Uses the same extension key as the refresh scheduled in 羇.
		羇(SmartExtSrvc.getExtensionKey());
		super.蠼();
	}

	@Override
	public final int 鼱() {
		return getCellWidth(チ) * 1;
	}

	@Override
	public final int ゼ() {
		return getCellHeight(チ) * 1;
	}

	public static int getWidth(Context ctx) {
		return getCellWidth(ctx) * 1;
	}

	public static int getHeight(Context ctx) {
		return getCellHeight(ctx) * 1;
	}

	@Override
	public final int 鱈() {
		return R.drawable.se_widget2_battery_time_1x1_pv;
	}
}

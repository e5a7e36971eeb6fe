/*
 * Publishes battery data to DashClock. onInitialize watches the battery state URI, and
 * onUpdateData builds the level percentage, the time-left text, an icon URI for that level and a
 * click intent that opens the main activity.
 */
package com.lorsaza.gphone.aDataOnOff.dc;

import android.content.Intent;

import com.google.android.apps.dashclock.api.DashClockExtension;
import com.google.android.apps.dashclock.api.ExtensionData;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.srvc.DataProvider;

import unnamed.AppContext;
import unnamed.BatteryInfo;
import unnamed.DurationFormatter;
import unnamed.SplashWnd;

/**
 * DashClock battery extension: the level, the time left and a battery icon served by DataProvider;
 * republished whenever DataProvider announces a battery change.
 */
public final class DashClockSrvc extends DashClockExtension {

	@Override
	protected void onInitialize(boolean isReconnect) {
		// The URI must be initialised before getBatteryStateUri can be read on the next line.
		DataProvider.initBatteryStateUri(this);
		addWatchContentUris(new String[] { DataProvider.getBatteryStateUri().toString() });
	}

	@Override
	protected void onUpdateData(int reason) {
		// The level is treated as a fraction, so 0.456 becomes 46.
		int level = Math.round(BatteryInfo.getBatteryLevel() * 100);
		long left = AppContext.getInstance().getBatteryHistory().estimateTimeLeft();
		String status = level + "%";
		// A negative estimate, or charging, shows the "not available" string instead of a
		// duration.
		String body = left < 0 || BatteryInfo.isCharging() ? getString(R.string.dashclock_estimated_life_short_na)
				: DurationFormatter.formatDurationRounded(left, 2);
		Intent click = new Intent(this, AppContext.getInstance().getMainActivityClass()).putExtra(SplashWnd.EXTRA_SOURCE, 7);
		publishUpdate(new ExtensionData().visible(true).iconUri(DataProvider.getIconUri(this, level)).status(status)
				.expandedTitle(status).expandedBody(body).contentDescription(status + " " + body).clickIntent(click));
	}
}

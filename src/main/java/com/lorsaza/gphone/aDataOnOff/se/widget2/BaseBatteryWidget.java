package com.lorsaza.gphone.aDataOnOff.se.widget2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import unnamed.AppContextInfo;
import unnamed.BatteryInfo;
import unnamed.BatteryStateReceiver;
import unnamed.ContentQueries;

public abstract class BaseBatteryWidget extends BaseWidget {
	private BroadcastReceiver batteryReceiver;

	public BaseBatteryWidget(AppContextInfo cb) {
		super(cb);
	}

	protected static int getCellHeight(Context ctx) {
		return ctx.getResources().getDimensionPixelSize(
				R.dimen.smart_watch_2_widget_cell_height);
	}

	protected static int getCellWidth(Context ctx) {
		return ctx.getResources().getDimensionPixelSize(
				R.dimen.smart_watch_2_widget_cell_width);
	}

	/**
	 * Builds the layout bundles for the battery level and, while charging,
	 * the charging icon, and sends them to the widget.
	 */
	private void updateBundles() {
		boolean isActive = PrefWnd.isEnabled(appContext)
				|| PrefWnd.isSmartWatchEnabled(appContext);
		boolean showCharging = isActive && BatteryInfo.isCharging();
		// Sized to exactly the bundles filled below: one for the level text, plus one for the
		// charging icon only when showCharging is true. cur ends equal to the length.
		Bundle[] bundles = new Bundle[showCharging ? 2 : 1];
		int cur = 0;
		{// battery level
			Bundle layout = new Bundle();
			layout.putInt("layout_reference",
					R.id.battery_level);
			// When neither preference is enabled, "- -" replaces the level, and the charging icon
			// is left out even while charging.
			layout.putString("text_from extension",
					isActive ? getText() : "- -");
			bundles[cur++] = layout;
		}

		// charging state
		if (showCharging) {
			Bundle layout = new Bundle();
			layout.putInt("layout_reference",
					R.id.battery_charging);
			layout.putString("data_uri", ContentQueries
					.getResourceUri(appContext, R.drawable.se_widget2_battery_1x1_charging));
			bundles[cur++] = layout;
		}
		sendLayoutUpdate(bundles);
	}

	/**
	 * The text returned by this method will be shown in the data widget,
	 * subclasses must override this method to update the data of the widget.
	 * 
	 * @return A string containing the data to display in the widget.
	 */
	public abstract String getText();

	@Override
	public void onUpdate() {
		updateBundles();
		// Kept in a field so refresh can unregister this same instance later.
		batteryReceiver = new BatteryStateReceiver(BaseBatteryWidget.this);
		IntentFilter itf = new IntentFilter("com.lorsaza.gphone.aDataOnOff.srvc.NotifyAction");
		appContext.registerReceiver(batteryReceiver, itf);
	}

	@Override
	public void refresh() {
		// The guard lets refresh run when nothing is registered. Nulling the field afterwards makes a
		// repeated call do nothing.
		if (batteryReceiver != null) {
			appContext.unregisterReceiver(batteryReceiver);
			batteryReceiver = null;
		}
	}

	@Override
	public void onScheduleMissed() {
		updateBundles();
	}

	/**
	 * Static entry point, so callers holding a widget can rebuild its bundles without access to
	 * the private method.
	 */
	public static void refreshWidget(BaseBatteryWidget widget) {
		widget.updateBundles();
	}

	@Override
	public void onSizeChanged(int width, int height, int options) {
		// The same start request for this package is sent every time, whatever width, height and
		// options are.
		Intent intent = new Intent("com.sonyericsson.extras.aef.control.START_REQUEST");
		intent.putExtra("aea_package_name",
				appContext.getPackageName());
		sendHostBroadcast(intent);
	}
}

/*
 * A one-cell battery widget. It shows the battery level as a whole percentage and takes its size
 * from a single watch cell, using the base class's cell dimensions.
 */
package com.lorsaza.gphone.aDataOnOff.se.widget2;

import android.content.Context;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import unnamed.AppContextInfo;
import unnamed.BatteryInfo;

public final class Battery1x1Widget extends BaseBatteryWidget {

	public Battery1x1Widget(AppContextInfo cb) {
		super(cb);
	}

	@Override
	public final String getText() {
		// The level is multiplied by 100 and the int cast truncates toward zero, so a reading of
		// 0.876 shows as "87", not 88.
		return Integer.toString((int) (BatteryInfo.getBatteryLevel() * 100.0F));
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
		return R.drawable.se_widget2_battery_1x1_pv;
	}
}

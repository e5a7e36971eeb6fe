/*
 * Draws each battery widget as a bitmap. render takes a square size from the widget's
 * WidgetBatteryConfig, and GaugeIconRenderer draws the level as a whole percent, the charging
 * state and the text from getText. Each instance opens the main activity on tap. Size changes are
 * saved into the config before the instance is redrawn, and deleting a widget deletes its config;
 * WidgetBatteryConfWnd calls render for its preview and updateAll after saving.
 */
package com.lorsaza.gphone.aDataOnOff.widget41.battery;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import unnamed.AppContext;
import unnamed.BatteryInfo;
import unnamed.DisplayUtils;
import unnamed.DurationFormatter;
import unnamed.GaugeIconRenderer;
import unnamed.WidgetBatteryConfig;

/**
 * Battery gauge widget: the level drawn by GaugeIconRenderer with each widget's own settings.
 */
public class WidgetBatteryProvider extends AppWidgetProvider {

	public static void updateAll(Context context) {
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		update(context, manager, manager.getAppWidgetIds(new ComponentName(context, WidgetBatteryProvider.class)));
	}

	/**
	 * Text shown inside the ring for a text mode: 0 time left, 2 temperature, 3 voltage; mode 1
	 * draws the level itself.
	 */
	public static String getText(Context context, int textMode) {
		switch (textMode) {
		case 0:
			long left = AppContext.getInstance().getBatteryHistory().estimateTimeLeft();
			// A negative estimate or a charging battery shows "- -"; otherwise the rounded
			// duration is shown.
			return left < 0 || BatteryInfo.isCharging() ? "- -" : DurationFormatter.formatDurationRounded(left, 3);
		case 2:
			return BatteryInfo.getBatteryDetail(context, 4);
		case 3:
			return BatteryInfo.getBatteryDetail(context, 2);
		// Mode 1 and any other unlisted mode give null text.
		default:
			return null;
		}
	}

	public static android.graphics.Bitmap render(Context context, WidgetBatteryConfig config) {
		// The gauge is square; without a reported size it is drawn 72sp wide.
		int size = config.minWidth > 0 ? DisplayUtils.spToPxRounded(Math.min(config.minWidth, config.minHeight))
				: DisplayUtils.spToPxRounded(72f);
		// The level is truncated to a whole percent, so 0.789 gives 78.
		return new GaugeIconRenderer(config).render((int) (BatteryInfo.getBatteryLevel() * 100),
				BatteryInfo.isCharging(), getText(context, config.iconStyle), config.iconStyle, size);
	}

	private static void update(Context context, AppWidgetManager manager, int[] ids) {
		Intent open = new Intent(context, AppContext.getInstance().getMainActivityClass());
		// All instances share one PendingIntent with request code 0, since every tap opens the
		// same screen.
		PendingIntent pi = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT);
		for (int id : ids) {
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget41_battery);
			// Each instance is rendered with its own config, loaded fresh on every update.
			views.setImageViewBitmap(R.id.icon, render(context, WidgetBatteryConfig.load(context, id)));
			views.setOnClickPendingIntent(R.id.icon, pi);
			manager.updateAppWidget(id, views);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		update(context, appWidgetManager, appWidgetIds);
	}

	@Override
	public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
			Bundle newOptions) {
		WidgetBatteryConfig config = WidgetBatteryConfig.load(context, appWidgetId);
		// All four reported bounds are stored, though render reads only minWidth and minHeight.
		config.minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
		config.minHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
		config.maxWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
		config.maxHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
		config.save(context);
		update(context, appWidgetManager, new int[] { appWidgetId });
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		for (int id : appWidgetIds) {
			// The stored config of each removed instance is deleted.
			WidgetBatteryConfig.delete(context, id);
		}
	}
}

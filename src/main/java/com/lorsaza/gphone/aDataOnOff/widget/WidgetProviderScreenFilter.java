/*
 * Draws a 1x1 widget that toggles the screen filter. Each instance gets its own broadcast carrying
 * its widget id. On receipt the provider inverts the enabled flag read from ScreenFilterPrefs and
 * saves it with the colour and alpha stored for that id in WidgetPrefs, which
 * WidgetScreenFilterConfWnd writes. It then broadcasts a filter-state-changed action and redraws
 * all instances.
 */
package com.lorsaza.gphone.aDataOnOff.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import unnamed.NotyActions;
import unnamed.ScreenFilterController;
import unnamed.ScreenFilterPrefs;
import unnamed.WidgetPrefs;

/**
 * 1x1 screen-filter widget: a tap turns the filter on with this widget's colour and alpha, or off.
 */
public class WidgetProviderScreenFilter extends AppWidgetProvider {
	private static final String ACTION_TOGGLE = WidgetProviderScreenFilter.class.getName() + ".toggle";

	private static int[] getIds(Context context) {
		return AppWidgetManager.getInstance(context).getAppWidgetIds(
				new ComponentName(context, WidgetProviderScreenFilter.class));
	}

	public static boolean hasScreenFilterWidget(Context context) {
		// True when at least one instance is placed.
		return getIds(context).length > 0;
	}

	public static void updateAll(Context context) {
		update(context, AppWidgetManager.getInstance(context), getIds(context));
	}

	private static void update(Context context, AppWidgetManager manager, int[] ids) {
		// Views are built per instance because each click intent carries its own widget id.
		for (int id : ids) {
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_1x1);
			views.setImageViewResource(R.id.icon, NotyActions.getIcon(context, 110));
			Intent intent = new Intent(context, WidgetProviderScreenFilter.class).setAction(ACTION_TOGGLE);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
			views.setOnClickPendingIntent(R.id.icon,
					PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
			manager.updateAppWidget(id, views);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_TOGGLE.equals(intent.getAction())) {
			// A missing extra gives INVALID_APPWIDGET_ID, and WidgetPrefs is still asked for that
			// id.
			int id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			// The new state is the inverse of isEnabled(context, 1), so a tap on an enabled filter
			// turns it off.
			ScreenFilterController.saveFilterSettings(context, !ScreenFilterPrefs.isEnabled(context, 1),
					WidgetPrefs.getColor(context, id), WidgetPrefs.getAlpha(context, id));
			// Components listening for this action learn that the filter state changed.
			context.sendBroadcast(new Intent("com.lorsaza.gphone.aDataOnOff.ActionScrFilterStatChanged"));
			updateAll(context);
		} else {
			super.onReceive(context, intent);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		update(context, appWidgetManager, appWidgetIds);
	}
}

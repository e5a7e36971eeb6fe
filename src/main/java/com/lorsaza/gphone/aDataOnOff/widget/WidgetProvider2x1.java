/*
 * Draws a 2x1 widget with the icon NotyActions gives for button 108 and the battery level as a
 * percentage. A tap broadcasts ACTION_TOGGLE to this provider, which passes nbid 108 to
 * NotyActions.handleToggle and then redraws every instance. The update callback and the toggle
 * both build their views in update.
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

import unnamed.BatteryInfo;
import unnamed.NotyActions;

/**
 * 2x1 widget: the app's on/off state (button 108, "enableapp") beside the battery level; a tap
 * turns the app on or off.
 */
public class WidgetProvider2x1 extends AppWidgetProvider {
	private static final String ACTION_TOGGLE = WidgetProvider2x1.class.getName() + ".toggle";

	public static void updateAll(Context context) {
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// Looks up all ids of this provider, so a toggle redraws every instance, not only the
		// tapped one.
		update(context, manager, manager.getAppWidgetIds(new ComponentName(context, WidgetProvider2x1.class)));
	}

	private static void update(Context context, AppWidgetManager manager, int[] ids) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_2x1);
		views.setImageViewResource(R.id.icon, NotyActions.getIcon(context, 108));
		// The level is scaled by 100 and rounded, so 0.456 shows as 46%.
		views.setTextViewText(R.id.title, Math.round(BatteryInfo.getBatteryLevel() * 100) + "%");
		Intent intent = new Intent(context, WidgetProvider2x1.class).setAction(ACTION_TOGGLE);
		// The whole R.id.top area is the tap target; one broadcast with request code 0 serves all
		// instances.
		views.setOnClickPendingIntent(R.id.top,
				PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		manager.updateAppWidget(ids, views);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_TOGGLE.equals(intent.getAction())) {
			// handleToggle runs before updateAll, so the redraw happens after the state change.
			NotyActions.handleToggle(context, new Intent().putExtra("nbid", 108));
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

/*
 * Draws a 1x1 widget whose icon sends a broadcast with a private action back to this provider.
 * onReceive catches that action and calls turnScreenOff. Every other broadcast goes to
 * AppWidgetProvider, so the normal update callbacks still fire.
 */
package com.lorsaza.gphone.aDataOnOff.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.udd.ScreenLockDeviceAdminRecv2;

/**
 * 1x1 screen-off widget: a tap locks the screen through the device admin.
 */
public class WidgetProvider1x1 extends AppWidgetProvider {
	/**
	 * Built from the class name, so the action belongs to this provider alone.
	 */
	private static final String ACTION_SCREEN_OFF = WidgetProvider1x1.class.getName() + ".off";

	/**
	 * Without an active device admin the settings open, where it is turned on.
	 */
	public static void turnScreenOff(Context context) {
		if (ScreenLockDeviceAdminRecv2.isAdminActive(context)) {
			ScreenLockDeviceAdminRecv2.lockScreen(context, false, false);
		} else {
			// FLAG_ACTIVITY_NEW_TASK is required because the context here is a receiver's, not an
			// activity's.
			context.startActivity(new Intent(context, PrefWnd.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_SCREEN_OFF.equals(intent.getAction())) {
			turnScreenOff(context);
		} else {
			super.onReceive(context, intent);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Every instance gets the same views and the same broadcast, since each tap does the same
		// thing.
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_1x1);
		views.setImageViewResource(R.id.icon, R.drawable.ic_action_screen_off);
		Intent intent = new Intent(context, WidgetProvider1x1.class).setAction(ACTION_SCREEN_OFF);
		views.setOnClickPendingIntent(R.id.icon,
				PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		appWidgetManager.updateAppWidget(appWidgetIds, views);
	}
}

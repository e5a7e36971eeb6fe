/*
 * Draws a list widget whose rows come from WidgetQuickButtonsSrvc, which is given each instance's
 * id. Row clicks reach onReceive through that instance's click template, with the widget id, and
 * EXTRA_INDEX picks a button from the widget's selected buttons. Size changes store heights and a
 * slot index in WidgetConfig, and deletion removes the config. getButtonStates collects the button
 * ids selected across all instances, and both onUpdate and onDeleted ask StatusReceiverManager to
 * update its receivers.
 */
package com.lorsaza.gphone.aDataOnOff.widget41;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.RemoteViews;

import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.wnd.NotyDummyWnd;

import java.util.ArrayList;

import unnamed.NotyActions;
import unnamed.StatusInfo;
import unnamed.StatusReceiverManager;
import unnamed.WidgetConfig;

/**
 * 4x1 widget with the configured notification buttons: a tap toggles (ids 100-112) or opens a
 * shortcut (ids 1-19), then every instance is refreshed.
 */
public class WidgetQuickButtonsProvider extends AppWidgetProvider {
	/**
	 * Position of the tapped row among the widget's selected buttons; onReceive reads it with -1
	 * as the missing value.
	 */
	public static final String EXTRA_INDEX = WidgetQuickButtonsProvider.class.getName() + ".idx";
	static final String ACTION_CLICK = WidgetQuickButtonsProvider.class.getName() + ".click";

	private static int[] getIds(Context context) {
		return AppWidgetManager.getInstance(context).getAppWidgetIds(
				new ComponentName(context, WidgetQuickButtonsProvider.class));
	}

	public static boolean hasWidgets(Context context) {
		return getIds(context).length > 0;
	}

	/**
	 * Keys are the button ids of all instances; null when there is no widget.
	 */
	public static SparseBooleanArray getButtonStates(Context context) {
		int[] ids = getIds(context);
		// Returns null rather than an empty array when no instance exists, so callers can tell no
		// widget apart from no selected button.
		if (ids.length == 0) {
			return null;
		}
		SparseBooleanArray states = new SparseBooleanArray();
		for (int id : ids) {
			for (StatusInfo info : WidgetConfig.load(context, id).quickButtons.getSelectedButtons()) {
				// A button selected in several widgets gives a single key, and every stored value
				// is true.
				states.put(NotyActions.idOf(info.summary), true);
			}
		}
		return states;
	}

	public static void updateAll(Context context) {
		update(context, AppWidgetManager.getInstance(context), getIds(context));
	}

	private static void update(Context context, AppWidgetManager manager, int[] ids) {
		for (int id : ids) {
			WidgetConfig config = WidgetConfig.load(context, id);
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget41_quick_buttons);
			// The background colour is applied through setInt, which calls setBackgroundColor on
			// the list view.
			views.setInt(R.id.list, "setBackgroundColor", config.bgColor);
			Intent service = new Intent(context, WidgetQuickButtonsSrvc.class);
			service.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
			// The data keeps the launcher from reusing one factory for all instances.
			service.setData(Uri.parse(service.toUri(Intent.URI_INTENT_SCHEME)));
			views.setRemoteAdapter(R.id.list, service);
			Intent click = new Intent(context, WidgetQuickButtonsProvider.class).setAction(ACTION_CLICK);
			click.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
			views.setPendingIntentTemplate(R.id.list,
					PendingIntent.getBroadcast(context, id, click, PendingIntent.FLAG_UPDATE_CURRENT));
			manager.updateAppWidget(id, views);
		}
		// After the views are replaced, every list is told to reload its data, so row contents
		// refresh too.
		manager.notifyAppWidgetViewDataChanged(ids, R.id.list);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!ACTION_CLICK.equals(intent.getAction())) {
			super.onReceive(context, intent);
			return;
		}
		int id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		int index = intent.getIntExtra(EXTRA_INDEX, -1);
		// The config is reloaded at tap time, so the index refers to the current selection.
		ArrayList<StatusInfo> buttons = WidgetConfig.load(context, id).quickButtons.getSelectedButtons();
		// A missing index (-1) or an index out of range skips the action, but the widgets are
		// still refreshed.
		if (index >= 0 && index < buttons.size()) {
			int nbid = NotyActions.idOf(buttons.get(index).summary);
			// An nbid of 100 or more toggles, 1 to 99 opens NotyDummyWnd, and 0 or less does
			// nothing; nbid 104 toggles, nbid 5 opens the window.
			if (nbid >= 100) {
				NotyActions.handleToggle(context, new Intent().putExtra("nbid", nbid));
			} else if (nbid > 0) {
				NotyDummyWnd.start(context, nbid, false);
			}
		}
		updateAll(context);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		update(context, appWidgetManager, appWidgetIds);
		StatusReceiverManager.getInstance().updateReceivers(context);
	}

	/**
	 * Portrait uses the maximum height, landscape the minimum; the row count picks the spacer slot.
	 */
	@Override
	public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
			Bundle newOptions) {
		WidgetConfig config = WidgetConfig.load(context, appWidgetId);
		config.portraitHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
		config.landscapeHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
		// The slot index grows by one per 70 units of portrait height, rounded up by 30 and capped
		// at 11: 180 gives (180+30)/70 = 3, and 800 gives min(11, 11) = 11.
		config.selectedIndex = Math.min(11, (config.portraitHeight + 30) / 70);
		config.save(context);
		// Only the resized instance is redrawn.
		update(context, appWidgetManager, new int[] { appWidgetId });
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		for (int id : appWidgetIds) {
			// The stored config of each removed instance is deleted.
			WidgetConfig.delete(context, id);
		}
		StatusReceiverManager.getInstance().updateReceivers(context);
	}
}

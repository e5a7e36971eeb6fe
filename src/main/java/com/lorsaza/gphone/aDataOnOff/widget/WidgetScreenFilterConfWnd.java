/*
 * Sets the widget id, mode, colour and alpha before ScreenFilterWnd.onCreate runs, so the parent
 * screen opens with this widget's stored values. On pause it writes color and alpha back to
 * WidgetPrefs and redraws all screen-filter widgets.
 */
package com.lorsaza.gphone.aDataOnOff.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import com.lorsaza.gphone.aDataOnOff.wnd.ScreenFilterWnd;

import unnamed.WidgetPrefs;

/**
 * ScreenFilterWnd in widget mode (4): edits one screen-filter widget's colour and alpha.
 */
public final class WidgetScreenFilterConfWnd extends ScreenFilterWnd {
	private int appWidgetId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		mode = 0x04;
		color = WidgetPrefs.getColor(this, appWidgetId);
		alpha = WidgetPrefs.getAlpha(this, appWidgetId);
		super.onCreate(savedInstanceState);
		// The OK result carrying the id is set at once, so the widget is kept however the screen
		// is left.
		setResult(Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
	}

	@Override
	public void onPause() {
		// Saving in onPause stores the values whenever the screen goes to the background, not only
		// when it closes.
		WidgetPrefs.setColor(this, appWidgetId, color);
		WidgetPrefs.setAlpha(this, appWidgetId, alpha);
		WidgetProviderScreenFilter.updateAll(this);
		super.onPause();
	}
}

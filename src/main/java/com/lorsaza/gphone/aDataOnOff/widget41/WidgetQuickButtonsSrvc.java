package com.lorsaza.gphone.aDataOnOff.widget41;

import android.content.Intent;
import android.widget.RemoteViewsService;

import unnamed.WidgetQuickButtonsFactory;

/**
 * Hands the launcher one button list per quick-buttons widget.
 */
public final class WidgetQuickButtonsSrvc extends RemoteViewsService {
	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		return new WidgetQuickButtonsFactory(getApplicationContext(), intent);
	}
}

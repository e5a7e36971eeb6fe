/*
 * Shows the text from getBoostFactor().dump() in a selectable TextView inside a ScrollView built
 * in code, then posts a ScrollToBottomTask so the view opens at the newest entries.
 */
package com.lorsaza.gphone.aDataOnOff.history;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import unnamed.AppContext;
import unnamed.ScrollToBottomTask;

/**
 * The data on/off history as text, scrolled to its end.
 */
public final class HistoryOnOffWnd extends Activity {
	private ScrollView scrollView;

	public static ScrollView getScrollView(HistoryOnOffWnd wnd) {
		return wnd.scrollView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final TextView text = new TextView(this);
		text.setTextIsSelectable(true);
		text.setText(AppContext.getInstance().getBoostFactor().dump());
		scrollView = new ScrollView(this);
		scrollView.addView(text);
		setContentView(scrollView);
		// Posted rather than run at once, so the scroll happens after layout has measured the
		// text's full height.
		scrollView.post(new ScrollToBottomTask(this));
	}
}

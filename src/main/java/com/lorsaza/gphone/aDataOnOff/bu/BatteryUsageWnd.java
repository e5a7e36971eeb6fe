package com.lorsaza.gphone.aDataOnOff.bu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import unnamed.AppContext;
import unnamed.ValueListener;

/**
 * Battery use: the battery history report; cursor values from the chart land in the text.
 */
public final class BatteryUsageWnd extends Activity implements ValueListener {
	private TextView text;

	public static void start(Activity act) {
		act.startActivity(new Intent(act, BatteryUsageWnd.class));
	}

	public static void onViewClick(BatteryUsageWnd wnd, View v) {
		wnd.text.setText(AppContext.getInstance().getBatteryHistory().toReport());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		text = new TextView(this);
		text.setText(AppContext.getInstance().getBatteryHistory().toReport());
		final ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}

	@Override
	public void onNumber(long value) {
		text.setText(String.valueOf(value));
	}

	@Override
	public void onText(String value) {
		text.setText(value);
	}
}

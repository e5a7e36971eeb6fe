/*
 * Shows battery use. On first creation the curve fragment is added into R.id.curve, a label shows
 * the text passed to onText, and a summary shows the battery history's daily summary for 1 or 7
 * days. The period button goes through BatteryUsageClickListener to onViewClick, which flips the
 * week flag and redraws the summary and the button text.
 */
package com.lorsaza.gphone.aDataOnOff.bu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.base.gab.wnd.blBaseGgFrgWnd;

import unnamed.ActivityDelegate;
import unnamed.AppContext;
import unnamed.BatteryUsageClickListener;
import unnamed.TouchAreaExpander;
import unnamed.ValueListener;

/**
 * Battery use: the curve with the signal bars; the cursor's time and values show above it, and
 * the battery used today or in the last 7 days below it.
 */
public final class BatteryUsageWnd extends blBaseGgFrgWnd implements ValueListener {
	private TextView label;
	private TextView summary;
	private Button period;
	/**
	 * False means 1 day and true means 7 days. The flag is not saved, so re-creating the window
	 * returns to today.
	 */
	private boolean week;

	public static void start(Activity act) {
		act.startActivity(new Intent(act, BatteryUsageWnd.class));
	}

	/** The period button switches the summary between today and the last 7 days. */
	public static void onViewClick(BatteryUsageWnd wnd, View v) {
		if (v.getId() == R.id.period) {
			wnd.week = !wnd.week;
			wnd.showSummary();
		}
	}

	@Override
	public ActivityDelegate createDelegate() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bu_battery_usage_wnd);
		label = (TextView) findViewById(R.id.label);
		summary = (TextView) findViewById(R.id.summary);
		period = (Button) findViewById(R.id.period);
		period.setOnClickListener(new BatteryUsageClickListener(this));
		final View parent = (View) period.getParent();
		// Posting to the parent defers the expander to a later turn of the main loop, after
		// setContentView's views have been laid out and the button has a size.
		parent.post(new TouchAreaExpander(this, period, parent));
		// After a restore, the fragment manager brings back the saved fragment itself, so adding
		// another here would create a duplicate curve.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.curve, new BatteryUsageCurveFrg()).commit();
		}
		showSummary();
	}

	private void showSummary() {
		period.setText(week ? R.string.bu_period_week : R.string.bu_period_day);
		// With week set the history is asked for 7 days, otherwise for 1.
		final String text = AppContext.getInstance().getBatteryHistory().buildDailySummary(this, week ? 7 : 1);
		// A null summary is shown as empty text.
		summary.setText(text == null ? "" : text);
	}

	@Override
	public void onNumber(long value) {
	}

	@Override
	public void onText(String value) {
		label.setText(value);
	}
}

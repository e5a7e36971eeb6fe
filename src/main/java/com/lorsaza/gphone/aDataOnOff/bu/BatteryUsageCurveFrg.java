/*
 * Builds a TimelineView with a battery chart layer and a signal strength layer, and returns it as
 * the fragment's view. onSaveInstanceState saves the selected time and the pixels-per-hour scale,
 * and onCreateView passes them back to the TimelineView constructor when the fragment is
 * re-created. On a first creation the constructor gets Long.MIN_VALUE and NaN instead.
 */
package com.lorsaza.gphone.aDataOnOff.bu;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.BatteryChartView;
import unnamed.BatteryCurveListener;
import unnamed.SignalStrengthView;
import unnamed.TimelineView;

/**
 * The battery curve and the signal bars on one timeline; the cursor and the zoom are kept across
 * a restart of the window.
 */
public final class BatteryUsageCurveFrg extends Fragment {
	private static final String STATE_TIME = BatteryUsageCurveFrg.class.getName() + ".t";
	private static final String STATE_SCALE = BatteryUsageCurveFrg.class.getName() + ".s";
	private TimelineView timeline;

	public static TimelineView getTimeline(BatteryUsageCurveFrg frg) {
		return frg.timeline;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Context ctx = inflater.getContext();
		// Long.MIN_VALUE and NaN mean "no saved value", both when there is no bundle and when the
		// key is missing from it.
		final long time = savedInstanceState == null ? Long.MIN_VALUE
				: savedInstanceState.getLong(STATE_TIME, Long.MIN_VALUE);
		final float scale = savedInstanceState == null ? Float.NaN
				: savedInstanceState.getFloat(STATE_SCALE, Float.NaN);
		timeline = new TimelineView(ctx, time, scale);
		timeline.addLayer(new BatteryChartView(ctx));
		timeline.addLayer(new SignalStrengthView(ctx));
		timeline.listener = new BatteryCurveListener(this);
		return timeline;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The view may not exist yet if state is saved before onCreateView has run, so nothing is
		// written in that case and the next creation falls back to the defaults.
		if (timeline != null) {
			outState.putLong(STATE_TIME, timeline.selectedTime);
			outState.putFloat(STATE_SCALE, timeline.pixelsPerHour);
		}
	}
}

/*
 * Shows whether the app is disabled, stopped, or running in day or night mode. refreshStatus reads
 * the PrefWnd flags and sets both the check box and the text. It runs on resume and after each
 * toggle in onClick, and a receiver for the service's notify broadcast is registered only between
 * onResume and onPause.
 */
package com.lorsaza.gphone.aDataOnOff.st;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeSrvc;
import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;

import unnamed.NotificationHelper;
import unnamed.PanelFragment;
import unnamed.RunStatusActionReceiver;
import unnamed.RunStatusClickListener;

/**
 * Run status panel: enabled, disabled or stopped, in day or night mode. The check box enables the
 * app; a tap on the panel opens the settings of the current mode.
 */
public class RunStatusPanelFrg extends PanelFragment {
	private RunStatusActionReceiver receiver;

	/** The app is enabled but does not run now: outside the night range with the day mode off. */
	public static boolean isStopMode(Context ctx) {
		// For example, enabled, outside night mode and with day mode off gives true. A disabled
		// app always gives false.
		return PrefWnd.isEnabled(ctx) && !PrefWnd.isNightMode(ctx) && !PrefWnd.isDayModeEnabled(ctx);
	}

	public static boolean isStopped(Context ctx) {
		return isStopMode(ctx);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = super.onCreateView(inflater, container, savedInstanceState);
		titleView.setText(R.string.st_run_status);
		view.setOnClickListener(new RunStatusClickListener(this));
		setControlsEnabled(true);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		receiver = new RunStatusActionReceiver(this, (byte) 0);
		getActivity().registerReceiver(receiver, new IntentFilter(DontKillMeSrvc.ACTION_NOTIFY));
		refreshStatus();
	}

	@Override
	public void onPause() {
		getActivity().unregisterReceiver(receiver);
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		final Context ctx = v.getContext();
		// Flips the stored enabled flag and asks for an async notification refresh. It then
		// redraws this panel at once instead of waiting for a broadcast.
		PrefWnd.setAppEnabled(ctx, !PrefWnd.isEnabled(ctx), true);
		NotificationHelper.startAsyncRefresh(ctx);
		refreshStatus();
	}

	public void refreshStatus() {
		final Context ctx = getActivity();
		// There is nothing to draw when the fragment is detached or its view does not exist yet.
		if (ctx == null || contentView == null) {
			return;
		}
		final boolean enabled = PrefWnd.isEnabled(ctx);
		final boolean night = PrefWnd.isNightMode(ctx);
		titleIcon.setChecked(enabled);
		// Disabled takes precedence over every mode. For example, an enabled app with night and
		// day mode off is in stop mode and shows the day-stopped text.
		final int text;
		if (!enabled) {
			text = R.string.disabled;
		} else if (isStopMode(ctx)) {
			text = night ? R.string.run_in_night_stopped : R.string.run_in_day_stopped;
		} else {
			text = night ? R.string.noty_night_mode : R.string.noty_day_mode;
		}
		contentView.setText(text);
	}

	public void launch(Intent intent) {
		startActivity(intent);
	}
}

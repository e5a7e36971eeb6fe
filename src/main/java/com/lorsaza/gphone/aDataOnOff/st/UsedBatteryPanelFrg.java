/*
 * Shows the battery used and the time elapsed since the charger was last unplugged, read from the
 * app's battery history. The panel refreshes on resume and keeps a notify receiver only while
 * resumed. The title bar and the text each have their own click listener bound to the hosting
 * StatusWnd.
 */
package com.lorsaza.gphone.aDataOnOff.st;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeSrvc;
import com.lorsaza.gphone.aDataOnOff.pro.R;

import unnamed.AppContext;
import unnamed.BatteryUsageClickListener3;
import unnamed.DurationFormatter;
import unnamed.PanelFragment;
import unnamed.PanelRefreshReceiver;
import unnamed.StatusClickListener;

/**
 * Battery used since the charger was last unplugged; a tap opens the battery usage screen.
 */
public class UsedBatteryPanelFrg extends PanelFragment {
	private PanelRefreshReceiver receiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = super.onCreateView(inflater, container, savedInstanceState);
		titleView.setText(R.string.st_battery_used);
		// This panel has no check box, unlike the run status panel.
		titleIconFrame.setVisibility(View.GONE);
		// Because of this cast, the panel only works inside StatusWnd; any other host throws
		// ClassCastException.
		final StatusWnd wnd = (StatusWnd) getActivity();
		titleBar.setOnClickListener(new BatteryUsageClickListener3(wnd));
		contentView.setOnClickListener(new StatusClickListener(wnd));
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		receiver = new PanelRefreshReceiver(this, (byte) 0);
		getActivity().registerReceiver(receiver, new IntentFilter(DontKillMeSrvc.ACTION_NOTIFY));
		refresh();
	}

	@Override
	public void onPause() {
		getActivity().unregisterReceiver(receiver);
		super.onPause();
	}

	public void refresh() {
		final Context ctx = getActivity();
		if (ctx == null || contentView == null) {
			return;
		}
		// since[0] holds the duration as a Long and since[1] the used fraction as a Float. A
		// duration of 0 means no unplug has been recorded yet.
		final Object[] since = AppContext.getInstance().getBatteryHistory().getSinceUnplugged();
		final long duration = (Long) since[0];
		if (duration == 0) {
			contentView.setText(R.string.st_not_unplugged);
		} else {
			// For example, a fraction of 0.12 shows "12%", next to the duration formatted by
			// DurationFormatter with a precision argument of 2.
			final String percent = String.format("%.0f%%", (Float) since[1] * 100);
			contentView.setText(getString(R.string.noty_used_power_desc, percent,
					DurationFormatter.formatDurationRounded(duration, 2)));
		}
	}
}

/*
 * Shows the battery level in large type and a state line with charge state and temperature, read
 * from BatteryInfo on each refresh. A receiver for the service's notify broadcast is registered
 * only while the fragment is resumed, and the fragment redraws as soon as it resumes. A tap on the
 * big view goes through BatteryInfoClickListener, and showDetails anchors a popup on that view
 * with the detailed battery line.
 */
package com.lorsaza.gphone.aDataOnOff.st;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeSrvc;
import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;

import unnamed.BatteryInfo;
import unnamed.BatteryInfoClickListener;
import unnamed.BatteryInfoClickListener2;
import unnamed.BigBatteryReceiver;
import unnamed.QuickActionBase;

/**
 * The battery level in big type with the charger and temperature; a tap shows the details.
 */
public class BigBatteryInfoFrg extends Fragment {
	private View bigView;
	private TextView levelView, stateView;
	private BigBatteryReceiver receiver;

	/** Popup over the big view with health, voltage, temperature and technology. */
	public static void showDetails(BigBatteryInfoFrg f) {
		final Context ctx = f.getActivity();
		// A detached fragment has no activity, so no popup is built.
		if (ctx == null) {
			return;
		}
		final QuickActionBase qa = new QuickActionBase(f.bigView);
		final TextView details = new TextView(ctx);
		details.setText(BatteryInfo.getBatteryInfoLine(ctx, true));
		details.setOnClickListener(new BatteryInfoClickListener2(f, qa));
		qa.setContent(details);
		qa.showAt();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		bigView = inflater.inflate(R.layout.st_big_battery_frg, container, false);
		levelView = (TextView) bigView.findViewById(R.id.st_level);
		stateView = (TextView) bigView.findViewById(R.id.st_state);
		bigView.setOnClickListener(new BatteryInfoClickListener(this));
		return bigView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new receiver is made on every resume and unregistered in onPause, so registrations
		// stay paired. The immediate refresh covers changes missed while paused.
		receiver = new BigBatteryReceiver(this, (byte) 0);
		getActivity().registerReceiver(receiver, new IntentFilter(DontKillMeSrvc.ACTION_NOTIFY));
		refresh();
	}

	@Override
	public void onPause() {
		getActivity().unregisterReceiver(receiver);
		super.onPause();
	}

	public void refresh() {
		// Skips calls that arrive before onCreateView or after the fragment is detached.
		if (getActivity() == null || levelView == null) {
			return;
		}
		// The level is a fraction, so 0.42 becomes "42%".
		levelView.setText(String.format("%.0f%%", BatteryInfo.getBatteryLevel() * 100));
		final String charger = BatteryInfo.getChargerName();
		final float celsius = BatteryInfo.getBatteryTemperature();
		final String temp = PrefWnd.isCelsius(getActivity()) ? String.format("%.1f°C", celsius)
				: String.format("%.1f°F", BatteryInfo.toFahrenheit(celsius));
		// While charging, the line joins the charging string, the charger name and the
		// temperature. Otherwise it is the temperature alone, such as "31.5°C".
		stateView.setText(BatteryInfo.isCharging() ? getString(R.string.charging) + " " + charger + ", " + temp : temp);
	}
}

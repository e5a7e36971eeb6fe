/*
 * Invisible activity started with an integer "nbid" that opens the settings or app screen mapped
 * to that id and then finishes. start builds the launch intent. When its tap-fix flag is set,
 * onCreate dismisses the keyguard and runs the dispatch 500 ms later through a DummyWndTask;
 * otherwise the target opens immediately. The static dispatch method exposes the private
 * openTargetScreen to code outside the class.
 */
package com.lorsaza.gphone.aDataOnOff.wnd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.lorsaza.gphone.aDataOnOff.bu.BatteryUsageWnd;
import com.lorsaza.gphone.aDataOnOff.nab.AdjustBrightnessWnd;
import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;

import unnamed.BaseActivity;
import unnamed.DummyWndTask;
import unnamed.ToastUtil;

public final class NotyDummyWnd extends BaseActivity {
	/**
	 * The key is prefixed with the class name so the boolean extra cannot collide with other
	 * extras.
	 */
	private static String extraFlagKey = NotyDummyWnd.class.getName() + ".dk";
	
	public static void start(final Context context, final int id, final boolean fix_tap) {
		final Intent intent = new Intent(context, NotyDummyWnd.class);
		intent.putExtra("nbid", id);
		intent.putExtra(extraFlagKey, fix_tap);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void openTargetScreen() {
		final Intent intent = this.getIntent();
		if (intent != null) {
			// Ids 1 to 19 each map to one target. A missing extra (0) or any other value opens
			// nothing, but the activity still finishes. Id 10 first checks that the screen filter
			// is available and otherwise shows a short toast.
			int id = intent.getIntExtra("nbid", 0);
			if (id == 1) {
				PrefWnd.openWifi(this);
			} else if (id == 2) {
				PrefWnd.openMobileData(this);
			} else if (id == 3) {
				PrefWnd.openBluetooth(this);
			} else if (id == 4) {
				PrefWnd.openAirplane(this);
			} else if (id == 5) {
				PrefWnd.openLocation(this);
			} else if (id == 6) {
				PrefWnd.openSync(this);
			} else if (id == 7) {
				PrefWnd.openNfc(this);
			} else if (id == 8) {
				PrefWnd.openGps(this);
			} else if (id == 9) {
				AdjustBrightnessWnd.start(this);
			} else if (id == 10) {
				if (PrefWnd.isScreenFilterAvailable(this)) {
					startActivity(new Intent(this, ScreenFilterWnd.class));
				} else {
					ToastUtil.showToastResource(this, R.string.scf_not_avail, Toast.LENGTH_SHORT);
				}
			} else if (id == 11) {
				PrefWnd.openTether(this);
			} else if (id == 12) {
				PrefWnd.openWireless(this);
			} else if (id == 13) {
				PrefWnd.openRoaming(this);
			} else if (id == 14) {
				PrefWnd.openData(this);
			} else if (id == 15) {
				PrefWnd.openApps(this);
			} else if (id == 16) {
				PrefWnd.openBrightness(this);
			} else if (id == 17) {
				PrefWnd.openSound(this);
			} else if (id == 18) {
				PrefWnd.openDisplay(this);
			} else if (id == 19) {
				startActivity(new Intent(this, BatteryUsageWnd.class));
			}
		}
		// this is dummy activity.
		finish();
	}
	
	public static void dispatch(NotyDummyWnd wnd) {
		wnd.openTargetScreen();
	}
	
	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		final Intent intent = this.getIntent();
		// A null intent counts as no tap fix.
		boolean fix_tap = intent == null ? false : intent.getBooleanExtra(extraFlagKey, false);
		if (fix_tap) {
			getWindow().addFlags(0x00400000 /*WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD*/);
			// The activity stays open for the 500 ms until the delayed task opens the target and
			// finishes it.
			new Handler().postDelayed(new DummyWndTask(this), 500);
		} else {
			openTargetScreen();
		}
	}
	
	@Override
	public final String getTrackingName() {
		return null;
	}
}

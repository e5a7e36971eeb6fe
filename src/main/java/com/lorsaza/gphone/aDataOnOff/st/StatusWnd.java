/*
 * Main drawer screen hosting three fragments: the big battery view, the run status panel and the
 * used battery panel, which are added once on first creation. refresh and the static refreshStatus
 * update whichever of them are attached. Buttons and drawer items lead to battery usage, advice,
 * action buttons, settings and about. prepareAdvise stores the battery snapshot that AdviseWnd
 * later reads. A switch extra on the launching intent, read in onCreate and onNewIntent, becomes a
 * message for StatusWndHandler.
 */
package com.lorsaza.gphone.aDataOnOff.st;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.lorsaza.gphone.aDataOnOff.bu.BatteryUsageWnd;
import com.lorsaza.gphone.aDataOnOff.nab.EditActionBtnsWnd;
import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.wnd.AboutWnd;

import unnamed.AdviseClickListener;
import unnamed.BaseDrawerActivity;
import unnamed.BatteryInfo;
import unnamed.BatteryUsageClickListener2;
import unnamed.ResetUnplugDialog;
import unnamed.SplashWnd;
import unnamed.StatusWndHandler;

/**
 * The main screen: big battery level, run status and the battery used since unplugged, with the
 * battery usage and advice buttons, and the drawer to the other screens.
 */
public class StatusWnd extends BaseDrawerActivity {
	/**
	 * Options menu id for reset unplug, matched in onOptionsItemSelected.
	 */
	private static final int MENU_RESET_UNPLUG = 1;
	private StatusWndHandler switchHandler;

	/** Opens this app's page in the store (the rate banner and the settings row "view on market"). */
	public static void start(Context ctx) {
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ctx.getPackageName()));
		// Android requires a new task when an activity is started from a non-Activity context, and
		// throws otherwise.
		if (!(ctx instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			ctx.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(ctx, R.string.mlic_no_market_app_msg, Toast.LENGTH_LONG).show();
		}
	}

	public static void openBatteryUsage(StatusWnd wnd) {
		BatteryUsageWnd.start(wnd);
	}

	public static void refreshStatus(StatusWnd wnd) {
		final FragmentManager fm = wnd.getSupportFragmentManager();
		// Each lookup can return null, for example before the add transaction from onCreate has
		// run, since commit is not immediate.
		final RunStatusPanelFrg run = (RunStatusPanelFrg) fm.findFragmentById(R.id.st_run_status);
		final BigBatteryInfoFrg big = (BigBatteryInfoFrg) fm.findFragmentById(R.id.st_big_battery);
		final UsedBatteryPanelFrg used = (UsedBatteryPanelFrg) fm.findFragmentById(R.id.st_used_battery);
		if (run != null) {
			run.refreshStatus();
		}
		if (big != null) {
			big.refresh();
		}
		if (used != null) {
			used.refresh();
		}
	}

	/** The warning colour as hex RGB without '#', for a font tag. */
	public static String getWarningColor(Context ctx) {
		// Masking drops the alpha and %06X pads to six digits, so 0xFF00A0FF becomes "00A0FF".
		return String.format("%06X", 0xFFFFFF & ctx.getResources().getColor(R.color.st_warning));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.st_status_wnd);
		setToolbarResId(R.id.toolbar_top);
		switchHandler = new StatusWndHandler(this);
		// On recreation the FragmentManager restores the fragments itself, so adding them again
		// would stack duplicates.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.st_big_battery, new BigBatteryInfoFrg())
					.add(R.id.st_run_status, new RunStatusPanelFrg())
					.add(R.id.st_used_battery, new UsedBatteryPanelFrg()).commit();
		}
		findViewById(R.id.st_usage_btn).setOnClickListener(new BatteryUsageClickListener2(this));
		findViewById(R.id.st_advise_btn).setOnClickListener(new AdviseClickListener(this));
		showMessage("Main");
		handleSwitch(getIntent());
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the newest intent.
		setIntent(intent);
		handleSwitch(intent);
	}

	/** Switch 1 opens the purchase screen, 2 the screen filter; each is taken once. */
	private void handleSwitch(Intent intent) {
		// A null intent or a missing extra yields 0, and nothing happens.
		final int sw = intent == null ? 0 : intent.getIntExtra(SplashWnd.EXTRA_SWITCH, 0);
		if (sw == 1 || sw == 2) {
			// Removing the extra means a second pass over the same Intent object reads 0 and sends
			// nothing.
			intent.removeExtra(SplashWnd.EXTRA_SWITCH);
			switchHandler.sendEmptyMessage(sw == 1 ? 301 : 302);
		}
	}

	/** Keeps what the advice screen judges in its prefs file. */
	public void prepareAdvise() {
		final SharedPreferences.Editor editor = getSharedPreferences(AdviseWnd.getAdvise(), MODE_PRIVATE).edit();
		editor.putFloat("level", BatteryInfo.getBatteryLevel());
		editor.putFloat("temp", BatteryInfo.getBatteryTemperature());
		editor.putBoolean("charging", BatteryInfo.isCharging());
		// These keys must match the names AdviseWnd reads; apply writes them in the background.
		editor.putBoolean("enabled", PrefWnd.isEnabled(this));
		editor.putLong("time", System.currentTimeMillis());
		editor.apply();
	}

	@Override
	public String getTrackingName() {
		return "Main";
	}

	@Override
	public void refresh() {
		refreshStatus(this);
	}

	@Override
	public void inflateMenu(MenuInflater inflater, Menu menu) {
		// The status item is checked because this is the status screen, and the order values fix
		// the drawer order.
		menu.add(0, R.id.st_menu_status, 0, R.string.st_status).setCheckable(true).setChecked(true);
		menu.add(0, R.id.st_menu_usage, 1, R.string.st_battery_usage);
		menu.add(0, R.id.st_menu_advise, 2, R.string.st_advise);
		menu.add(0, R.id.st_menu_action_btns, 3, R.string.st_action_btns);
		menu.add(0, R.id.st_menu_settings, 4, R.string.st_settings);
		menu.add(0, R.id.st_menu_about, 5, R.string.st_about);
	}

	@Override
	public boolean handleHomeUp(MenuItem item) {
		final int id = item.getItemId();
		if (id == R.id.st_menu_usage) {
			openBatteryUsage(this);
		} else if (id == R.id.st_menu_advise) {
			// Reuses the advice button's listener so the menu item and the button take the same
			// path.
			new AdviseClickListener(this).onClick(null);
		} else if (id == R.id.st_menu_action_btns) {
			EditActionBtnsWnd.open(this);
		} else if (id == R.id.st_menu_settings) {
			startActivity(new Intent(this, PrefWnd.class));
		} else if (id == R.id.st_menu_about) {
			startActivity(new Intent(this, AboutWnd.class));
		} else {
			// Other ids, including the status item itself, return false so the caller handles
			// them.
			return false;
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_RESET_UNPLUG, 0, R.string.menu_reset_unplug);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_RESET_UNPLUG) {
			// The reset item is consumed here; other ids go to the base class.
			ResetUnplugDialog.show(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}

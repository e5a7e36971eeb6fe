package com.lorsaza.gphone.aDataOnOff.ba;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.base.gab.wnd.blBaseGgFrgWnd;

import unnamed.ActivityDelegate;
import unnamed.AppBlacklist;
import unnamed.BlackAppCheckListener;
import unnamed.ResultCallback2;
import unnamed.SettingsListFragment;
import unnamed.StatusListener;
import unnamed.UsageStatsHelper;

/**
 * The black-listed apps: while one of them is in front, data is off. The switch turns the watch
 * on and off; the list below picks the apps.
 */
public final class BlackAppWnd extends blBaseGgFrgWnd implements ResultCallback2, StatusListener {
	private TextView count;

	public static AppBlacklist getBlacklist(BlackAppWnd wnd) {
		return AppBlacklist.getInstance(wnd);
	}

	public static SettingsListFragment getListController(BlackAppWnd wnd) {
		return (SettingsListFragment) wnd.getSupportFragmentManager().findFragmentById(R.id.apps);
	}

	@Override
	public ActivityDelegate createDelegate() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.black_app_wnd);
		count = (TextView) findViewById(R.id.count);
		final CheckBox enable = (CheckBox) findViewById(R.id.enable);
		enable.setChecked(getBlacklist(this).enabled);
		enable.setOnCheckedChangeListener(new BlackAppCheckListener(this));
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.apps, SettingsListFragment.newInstance()).commit();
		}
	}

	/** The number of listed apps. */
	@Override
	public void onResult(int status) {
		count.setText(getString(R.string.black_app_count, status));
	}

	/** The usage access prompt was confirmed. */
	@Override
	public void onLog(String tag) {
		if ("no_usage_permission".equals(tag)) {
			UsageStatsHelper.openUsageAccessSettings(this);
		}
	}

	@Override
	public void onError(String tag) {
	}
}

/*
 * Shows a paged picker of battery icon themes: page 0 holds the built-in themes, pages 1 to n hold
 * one page per add-on package name taken from AddOnManager, and the last page offers more add-ons.
 * onCreate fills the shared packages list before it builds the adapter, so getCount and getItem
 * read the same list from the start. While the window is resumed, a BatteryThemeReceiver listens
 * for the local add-on-updated broadcast. Calling applyTheme and then refresh reloads the list and
 * rebuilds every page.
 */
package com.lorsaza.gphone.aDataOnOff.ao.bi;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;

import java.util.ArrayList;

import unnamed.ActivityFragmentPagerAdapter;
import unnamed.AddOnManager;
import unnamed.AddonAppListFragment;
import unnamed.BaseTitleFragment;
import unnamed.BatteryIconThemeFragment;
import unnamed.BatteryThemeReceiver;
import unnamed.MoreAddonFragment;

/**
 * Battery icon theme picker: the built-in themes, one page per installed add-on package and a
 * page to get more add-ons.
 */
public final class PickBatteryIconThemeWnd extends BaseTitleFragment {
	/**
	 * Index i of this list feeds pager page i + 1. Refill it only through applyTheme, and follow
	 * that with refresh so the adapter's count and pages match the new contents.
	 */
	private final ArrayList<String> packages = new ArrayList<String>();
	private PagerAdapter adapter;
	private BatteryThemeReceiver receiver;

	public static void start(Context context) {
		Intent intent = new Intent(context, PickBatteryIconThemeWnd.class);
		// Only an activity can start another activity in its own task; from a service or
		// application context the platform requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof FragmentActivity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Add-ons come from the maker's apps on the market.
	 */
	public static void show(FragmentActivity activity) {
		PrefWnd.launch(activity);
	}

	/**
	 * Takes the current add-on packages as the pages between the built-in and the "more" page.
	 */
	public static void applyTheme(PickBatteryIconThemeWnd wnd, Context context) {
		// Clearing before addAll keeps removed add-ons from lingering as stale pages.
		wnd.packages.clear();
		wnd.packages.addAll(AddOnManager.getInstance(context).packageNames);
	}

	public static void refresh(PickBatteryIconThemeWnd wnd) {
		// The adapter is set in onCreate, so call this only after onCreate has run.
		wnd.adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pick_battery_icon_theme_wnd);
		applyTheme(this, this);
		adapter = new ActivityFragmentPagerAdapter(this, getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				if (position == 0) {
					return new BatteryIconThemeFragment();
				}
				// With two packages the count is 4: positions 1 and 2 map to packages 0 and 1, and
				// position 3 is above the size of 2, so it gets the "more" page.
				return position <= packages.size() ? AddonAppListFragment.newInstance(packages.get(position - 1))
						: MoreAddonFragment.newInstance();
			}

			@Override
			public int getCount() {
				return packages.size() + 2;
			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes the pager drop and recreate every existing page on
				// notifyDataSetChanged. A package's page position can shift when the list changes,
				// so reused pages could otherwise show the wrong add-on.
				return POSITION_NONE;
			}
		};
		((ViewPager) findViewById(R.id.pager)).setAdapter(adapter);
		receiver = new BatteryThemeReceiver(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The receiver is registered in onResume and unregistered in onPause, so updates arrive
		// only while the window is in front; keep these two calls paired.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
				new IntentFilter(AddOnManager.ACTION_ADD_ON_UPDATED));
	}

	@Override
	public void onPause() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		super.onPause();
	}

	@Override
	public String getTrackingName() {
		return "/BatteryIconTheme";
	}
}

/*
 * Shows the two app logs as pager pages: page 0 is the main log and page 1 is the bg log, chosen
 * through ARG_MAIN_LOG, with tab titles taken from PAGES. The email menu item hands off to
 * AppLogReporter. createLogFile joins the log header, both logs, the battery report and the signal
 * dump into app_log.txt in the cache directory and returns that file, or null if the write fails.
 */
package com.lorsaza.gphone.aDataOnOff.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.base.gab.wnd.blBaseGgFrgWnd;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.ActivityDelegate;
import unnamed.ActivityPagerAdapter;
import unnamed.AppContext;
import unnamed.AppLogReporter;
import unnamed.DefaultFragmentHost;
import unnamed.LogProvider;
import unnamed.Logger2;
import unnamed.PagerSetup;

/**
 * The app log: main.log and bg.log in two pages; the menu mails them with the battery and signal
 * histories.
 */
public final class HistoryWnd extends blBaseGgFrgWnd {
	/**
	 * The length of this array sets the page count, and index 0 must stay the main log to match
	 * the position == 0 test in getItem.
	 */
	private static final String[] PAGES = {"main", "bg"};

	public static void show(Activity act) {
		act.startActivity(new Intent(act, HistoryWnd.class));
	}

	/** Writes the logs and histories to a file for sending; emailText gets the header. */
	public static File createLogFile(Context ctx, StringBuilder emailText) {
		final AppContext app = AppContext.getInstance();
		final String text = Logger2.getLogHeader(ctx) + "\nmain\n" + Logger2.getLogText(ctx) + "\nbg\n"
				+ LogProvider.getBgLog(ctx) + "\n" + app.getBatteryHistory().toReport() + "\n"
				+ app.getSignalHistory().dump();
		// The file name is fixed, so each call overwrites the previous file.
		final File file = new File(ctx.getCacheDir(), "app_log.txt");
		try {
			final FileOutputStream out = new FileOutputStream(file);
			try {
				// The finally block closes the stream even if the write throws; the exception then
				// reaches the catch and the method returns null.
				out.write(text.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (Exception e) {
			Logger2.log(ctx, "write log file", e);
			return null;
		}
		// The header is appended only after a successful write; a null builder skips this step.
		if (emailText != null) {
			emailText.append(Logger2.getLogHeader(ctx));
		}
		return file;
	}

	@Override
	public ActivityDelegate createDelegate() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gab_app_log_content);
		final PagerSetup host = new DefaultFragmentHost(this);
		host.viewPager = (ViewPager) findViewById(R.id.pager);
		host.viewPager.setAdapter(new ActivityPagerAdapter(this, getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Each call creates a fresh page and sets its arguments before the pager receives
				// it.
				final LogProvider page = host.createPage();
				final Bundle args = new Bundle();
				args.putBoolean(LogProvider.ARG_MAIN_LOG, position == 0);
				page.setArguments(args);
				return page;
			}

			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return PAGES[position];
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, R.id.menu_email, Menu.NONE, R.string.bl_menu_email);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_email) {
			new AppLogReporter().send(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}

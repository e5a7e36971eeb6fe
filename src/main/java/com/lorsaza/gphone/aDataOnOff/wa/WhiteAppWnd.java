/*
 * Shows the white list through WhiteAppAdapter and merges into it the services returned by the
 * picker under request code 100. A merge rewrites the whole prefs file named by
 * WhiteAppsManager.getPrefName(): first the existing entries, then each picked one whose key is
 * not yet present, as numbered keys plus a count n. After saving it resets WhiteAppsManager,
 * notifies the backup agent and refreshes the list.
 */
package com.lorsaza.gphone.aDataOnOff.wa;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;

import com.lorsaza.gphone.aDataOnOff.MyBackupAgent;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.st.StatusWnd;
import com.lorsaza.gphone.base.gab.wnd.blBaseGgFrgWnd;

import java.util.Locale;

import unnamed.ActivityDelegate;
import unnamed.ProcessLabel;
import unnamed.SplashWnd;
import unnamed.StatusListener;
import unnamed.WhiteAppAdapter;
import unnamed.WhiteAppClickListener2;
import unnamed.WhiteAppsManager;

/**
 * The white-listed apps and services: while one of them runs, the screen-off saver leaves data on.
 */
public final class WhiteAppWnd extends blBaseGgFrgWnd implements StatusListener {
	private WhiteAppAdapter adapter;

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a context that is not an activity.
	 */
	public static void start(Context ctx) {
		ctx.startActivity(new Intent(ctx, WhiteAppWnd.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static void open(Context ctx) {
		start(ctx);
	}

	public static WhiteAppsManager getModel(WhiteAppWnd wnd) {
		return WhiteAppsManager.getInstance(wnd);
	}

	@Override
	public ActivityDelegate createDelegate() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.white_app_wnd);
		final ListView list = (ListView) findViewById(android.R.id.list);
		// The empty view is shown whenever the adapter has no rows.
		list.setEmptyView(findViewById(android.R.id.empty));
		adapter = new WhiteAppAdapter(this, this);
		list.setAdapter(adapter);
		findViewById(R.id.add).setOnClickListener(new WhiteAppClickListener2(this));
	}

	/** Appends the services picked in RunServiceWnd and saves the list to prefs white_apps. */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 100 with RESULT_OK and non-null data is merged; any other result is
		// ignored.
		if (requestCode != 100 || resultCode != RESULT_OK || data == null) {
			return;
		}
		final String[] pkgs = data.getStringArrayExtra(RunServiceWnd.EXTRA_PACKAGE_NAMES);
		final String[] classes = data.getStringArrayExtra(RunServiceWnd.EXTRA_CLASS_NAMES);
		final boolean[] flags = data.getBooleanArrayExtra(RunServiceWnd.EXTRA_FLAGS);
		// If any array is missing, nothing in prefs is touched.
		if (pkgs == null || classes == null || flags == null) {
			return;
		}
		final WhiteAppsManager model = getModel(this);
		final SharedPreferences.Editor editor = getSharedPreferences(WhiteAppsManager.getPrefName(),
				Context.MODE_PRIVATE).edit();
		// n is the next free slot: it counts the existing entries, then each appended one.
		int n = 0;
		// Existing entries are rewritten in their current order at slots 0 to size-1.
		for (int i = 0; i < model.keys.size(); i++, n++) {
			final ProcessLabel entry = model.getEntry(i);
			putEntry(editor, n, entry.name, entry.detail, entry.ongoing);
		}
		for (int i = 0; i < pkgs.length; i++) {
			// A pick already on the list under its makeKey key is skipped; with 3 stored entries,
			// a new pick A and an already stored B, A goes to slot 3 and n ends at 4.
			if (!model.keys.contains(WhiteAppsManager.makeKey(pkgs[i], classes[i]))) {
				putEntry(editor, n++, pkgs[i], classes[i], flags[i]);
			}
		}
		// n tells readers how many slots to read; apply() commits in memory at once and writes to
		// disk in the background.
		editor.putInt("n", n).apply();
		// The manager is reset after the write, before the adapter is told to refresh.
		WhiteAppsManager.reset();
		MyBackupAgent.notifyBackupDataChanged(this);
		adapter.notifyDataSetChanged();
	}

	/** The free edition's buy dialog was confirmed: the status screen opens its purchase page. */
	@Override
	public void onLog(String tag) {
		startActivity(new Intent(this, StatusWnd.class).putExtra(SplashWnd.EXTRA_SWITCH, 1));
	}

	@Override
	public void onError(String tag) {
	}

	/**
	 * Slot i is stored as three keys, so slot 2 becomes p2 (package), s2 (class) and f2 (flag);
	 * Locale.US keeps the digits ASCII.
	 */
	private static void putEntry(SharedPreferences.Editor editor, int i, String pkg, String cls, boolean flag) {
		editor.putString(String.format(Locale.US, "p%d", i), pkg)
				.putString(String.format(Locale.US, "s%d", i), cls)
				.putBoolean(String.format(Locale.US, "f%d", i), flag);
	}
}

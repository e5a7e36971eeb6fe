/*
 * Robolectric tests of the black-app window and what it drives. They cover picking apps and saving
 * them, the free edition's one-app limit, and the background service turning Wi-Fi off while a
 * listed app is in front. Each test installs two launchable fake apps. The list is stored in
 * black_apps as a count n, entries p0 onward and an enabled flag e, which some tests write
 * directly. AppBlacklist is cleared before and after each test because its instance is shared by
 * the whole process.
 */
package com.lorsaza.gphone.aDataOnOff.ba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.CheckBox;
import android.widget.ListView;

import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeSrvc;
import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsageStatsManager;

import unnamed.AppBlacklist;
import unnamed.AppPrefs;
import unnamed.ForegroundAppFinder;
import unnamed.ScreenCycle;

@RunWith(RobolectricTestRunner.class)
public class BlackAppWndTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void installApps() {
		AppBlacklist.clearInstance();
		for (String pkg : new String[] {"com.example.game", "com.example.video"}) {
			final PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = pkg;
			// Cutting the first 12 characters labels com.example.game as game.
			info.applicationInfo.nonLocalizedLabel = pkg.substring(12);
			shadowOf(app.getPackageManager()).installPackage(info);
			final ResolveInfo ri = new ResolveInfo();
			ri.activityInfo = new ActivityInfo();
			ri.activityInfo.packageName = pkg;
			ri.activityInfo.name = pkg + ".Main";
			// Registering each app for the launcher intent makes it resolve as a launchable app.
			shadowOf(app.getPackageManager()).addResolveInfoForIntent(
					new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER), ri);
		}
	}

	/** The list is a process singleton: leave none behind for other tests. */
	@After
	public void forgetTheList() {
		AppBlacklist.clearInstance();
	}

	/** Opens the window from its settings row and waits for the app list. */
	private ActivityController<BlackAppWnd> open() throws Exception {
		final PrefWnd prefs = Robolectric.buildActivity(PrefWnd.class).setup().get();
		final Preference p = PrefWnd.getSettingsFragment(prefs).getPreferenceManager().findPreference("black_app");
		// performClick(PreferenceScreen) is not public, so reflection is used to run the row's
		// real click path. The activity that this click starts is then built as the window.
		final Method click = Preference.class.getDeclaredMethod("performClick", PreferenceScreen.class);
		click.setAccessible(true);
		click.invoke(p, (PreferenceScreen) null);
		final ActivityController<BlackAppWnd> c = Robolectric.buildActivity(BlackAppWnd.class,
				shadowOf(prefs).getNextStartedActivity()).setup();
		// The list fills asynchronously. Each try sleeps 20 ms and idles the main looper, up to
		// 100 tries, until three rows appear: the two fake apps and this app. If it never does,
		// the caller's count check fails.
		for (int i = 0; i < 100 && list(c.get()).getCount() < 3; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		return c;
	}

	private static ListView list(BlackAppWnd wnd) {
		return BlackAppWnd.getListController(wnd).getListView();
	}

	private static void tap(BlackAppWnd wnd, String pkg) {
		int position = 0;
		while (!pkg.equals(list(wnd).getItemAtPosition(position))) {
			position++;
		}
		list(wnd).performItemClick(null, position, position);
		// Idling runs whatever the click posted to the main thread, such as a dialog, before the
		// test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void picksInstalledAppsAndSavesThem() throws Exception {
		final ActivityController<BlackAppWnd> c = open();
		assertEquals(3, list(c.get()).getCount()); // with this app
		((CheckBox) c.get().findViewById(R.id.enable)).setChecked(true);
		tap(c.get(), "com.example.game");
		tap(c.get(), "com.example.video");
		// Pausing writes the list. Two taps give n = 2, and the checked enable box gives e = true.
		c.pause();
		final SharedPreferences saved = app.getSharedPreferences("black_apps", 0);
		assertEquals(2, saved.getInt("n", 0));
		assertTrue(saved.getBoolean("e", false));
		assertTrue(AppBlacklist.getInstance(app).packages.contains("com.example.game"));
	}

	@Test
	public void freeEditionListsOneAppThenOffersThePurchase() throws Exception {
		final AppPrefs prefs = AppPrefs.get();
		// These flags live on a shared object, so the finally block restores the paid-edition
		// values for later tests.
		prefs.freeVersion = true;
		prefs.proUnlocked = false;
		try {
			final ActivityController<BlackAppWnd> c = open();
			tap(c.get(), "com.example.game");
			tap(c.get(), "com.example.video");
			// The second tap should show the dialog tagged free instead of adding the app, which
			// leaves n at 1 after the pause.
			assertNotNull(BlackAppWnd.getListController(c.get()).getFragmentManager().findFragmentByTag("free"));
			c.pause();
			assertEquals(1, app.getSharedPreferences("black_apps", 0).getInt("n", 0));
		} finally {
			prefs.freeVersion = false;
			prefs.proUnlocked = true;
		}
	}

	private boolean wifiOnAfterPolls(WifiManager wifi, boolean until) throws Exception {
		// Each try advances the main looper by 600 ms of fake time, up to 40 tries, until Wi-Fi
		// reaches the wanted state. The method returns whatever state was reached, so the caller's
		// assertion decides pass or fail.
		for (int i = 0; i < 40 && wifi.isWifiEnabled() != until; i++) {
			ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		return wifi.isWifiEnabled();
	}

	@Test
	public void listedAppInFrontTurnsDataOffUntilItLeaves() throws Exception {
		app.getSharedPreferences("black_apps", 0).edit().putInt("n", 1).putString("p0", "com.example.game")
				.putBoolean("e", true).commit();
		// With manage_wifi set, the test expects Wi-Fi to be switched, which the shadow
		// WifiManager lets it observe.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("manage_wifi", true).commit();
		final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		// Stopping the finder before and after the test keeps a finder from another test from
		// polling during this one.
		ForegroundAppFinder.getInstance().stop();
		Robolectric.buildService(DontKillMeSrvc.class).create().startCommand(0, 1);
		final ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));

		// The shadow usage stats report the game moving to the front, so Wi-Fi should go off. The
		// video comes to the front one millisecond later, so Wi-Fi should come back on.
		usage.addEvent("com.example.game", System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
		assertFalse(wifiOnAfterPolls(wifi, false));
		usage.addEvent("com.example.video", System.currentTimeMillis() + 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
		assertTrue(wifiOnAfterPolls(wifi, true));
		ForegroundAppFinder.getInstance().stop();
	}

	@Test
	public void listedAppInFrontKeepsDataOffAcrossScreenOffAndUnlock() throws Exception {
		app.getSharedPreferences("black_apps", 0).edit().putInt("n", 1).putString("p0", "com.example.game")
				.putBoolean("e", true).commit();
		// Zero delays make the switches happen without waiting out the configured delays.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("manage_wifi", true)
				.putString("delay_to_disable_data", "0").putString("delay_to_enable_data", "0").commit();
		final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		ForegroundAppFinder.getInstance().stop();
		Robolectric.buildService(DontKillMeSrvc.class).create().startCommand(0, 1);
		shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE))
				.addEvent("com.example.game", System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
		assertFalse(wifiOnAfterPolls(wifi, false));

		// The listed app is still in front after a screen off and unlock, so Wi-Fi must stay off.
		ScreenCycle.offAndUnlock(app);
		assertFalse(wifi.isWifiEnabled());
		ForegroundAppFinder.getInstance().stop();
	}
}

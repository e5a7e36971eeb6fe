/*
 * Robolectric tests of the alarms the app schedules through AlarmManager. Each test sets
 * preferences, then triggers a screen change or a reschedule. It then finds the pending alarm by
 * tag in the shadow AlarmManager, and either checks the trigger time or fires the alarm and idles
 * the main looper so the receiver's work runs. Wifi state, wake locks and recorded broadcast
 * intents show the effect. find relies on at most one pending alarm per tag, which
 * screenCyclesLeaveOnePendingAlarmPerReason checks.
 */
package com.lorsaza.gphone.aDataOnOff.srvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeSrvc;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

import unnamed.ScreenCycle;

/** The schedules: periodic opening while the screen is off, day/night switch, network refresh. */
@RunWith(RobolectricTestRunner.class)
public class AlarmRecvTest {
	private Application app;
	private ShadowAlarmManager alarms;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		unnamed.ProcessSingletons.forgetStatusReceivers();
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	/**
	 * Scans every pending alarm and returns the first whose tag matches, or null, so a missing
	 * alarm fails where the result is used.
	 */
	private ShadowAlarmManager.ScheduledAlarm find(String tag) {
		for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
			if (tag.equals(a.getTag())) {
				return a;
			}
		}
		return null;
	}

	@Test
	public void screenOffPeriodOpensDataOnTheAlarmAndClosesItWhenTrafficIsLow() {
		// With a zero disable delay, the screen-off broadcast alone turns wifi off once the looper
		// idles.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("manage_wifi", true)
				.putString("delay_to_disable_data", "0").putString("switch_interval", "900").commit();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		// Creating the keep-alive service registers the receiver that the screen broadcast below
		// reaches.
		Robolectric.buildService(DontKillMeSrvc.class).create();
		// Set before sending, so the screen already reads as off when the broadcast is handled.
		shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(wifi.isWifiEnabled());

		alarms.fireAlarm(find("REASON_OPEN_DATA"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(wifi.isWifiEnabled());

		alarms.fireAlarm(find("REASON_COLLECT_DATA"));
		// Two seconds of simulated time run work posted with a delay after the collect alarm;
		// after that, wifi is off again and a new open alarm is pending.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(wifi.isWifiEnabled());
		assertNotNull(find("REASON_OPEN_DATA"));
	}

	@Test
	public void nightModeArmsTheNextStartOrStop() {
		android.content.SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(app).edit();
		e.putBoolean("night_mode", true);
		for (int i = 0; i < 7; ++i) {
			// Start and stop are milliseconds since midnight, 22:00 and 06:00, written for weekday
			// indexes 0 to 6.
			e.putLong("night_mode_start_" + i, 22 * 3600000L).putLong("night_mode_stop_" + i, 6 * 3600000L);
		}
		e.commit();
		AlarmRecv.reschedule(app, false, true);

		// The expected trigger is the first of today 06:00, today 22:00 and tomorrow 06:00 that
		// lies after now: at 10:00 that is today 22:00, and at 23:30 it is tomorrow 06:00.
		Calendar c = Calendar.getInstance();
		long now = c.getTimeInMillis();
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.set(Calendar.HOUR_OF_DAY, 6);
		if (c.getTimeInMillis() <= now) {
			c.set(Calendar.HOUR_OF_DAY, 22);
		}
		if (c.getTimeInMillis() <= now) {
			c.add(Calendar.DAY_OF_YEAR, 1);
			c.set(Calendar.HOUR_OF_DAY, 6);
		}
		// the clock may tick between the two readings of the time
		assertEquals(c.getTimeInMillis(), find("REASON_NIGHT_MODE_START_STOP").getTriggerAtMs(), 1000.0);
	}

	@Test
	public void screenCyclesLeaveOnePendingAlarmPerReason() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("delay_to_disable_data", "0")
				.putString("switch_interval", "900").commit();
		Robolectric.buildService(DontKillMeSrvc.class).create();
		for (int i = 0; i < 3; ++i) {
			// Each of the three off-and-unlock cycles reschedules, and each reschedule must
			// replace an alarm rather than add a second one with the same tag.
			ScreenCycle.offAndUnlock(app);
		}
		Set<String> reasons = new HashSet<String>();
		for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
			// Set.add returns false for a tag already seen, which fails the test with that tag as
			// the message.
			assertTrue(a.getTag(), reasons.add(a.getTag()));
		}
		assertTrue(reasons.contains("REASON_START_SCREEN_ON_OFF_SRVC"));
	}

	@Test
	public void perWeekdayNightPastMidnightEndsAtLastNightsStop() {
		Calendar c = Calendar.getInstance();
		// Milliseconds since local midnight; left is what remains until the next midnight.
		final long ms = c.get(Calendar.HOUR_OF_DAY) * 3600000L + c.get(Calendar.MINUTE) * 60000L
				+ c.get(Calendar.SECOND) * 1000L + c.get(Calendar.MILLISECOND);
		final long left = 86400000L - ms;
		// Maps Calendar's 1 (Sunday) to 7 (Saturday) onto a 0-based index for yesterday: Monday
		// (2) gives 0 and Sunday (1) gives 6.
		final int yesterday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		// every night runs past midnight; last night's ends sooner than today's entry says
		android.content.SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(app).edit();
		e.putBoolean("night_mode", true).putBoolean("night_mode_weekday", true);
		for (int i = 0; i < 7; ++i) {
			// A stop earlier than the start puts the end of each night on the next day. At 12:00
			// with 12 h left, start is 21:00, stop 18:00, and yesterday's stop 15:00. Now
			// therefore lies inside last night, which ends at 15:00, now plus left / 4.
			e.putLong("night_mode_start_" + i, ms + left * 3 / 4).putLong("night_mode_stop_" + i, ms + left / 2);
		}
		e.putLong("night_mode_stop_" + yesterday, ms + left / 4).commit();
		assertTrue(com.lorsaza.gphone.aDataOnOff.pref.PrefWnd.isNightMode(app));
		AlarmRecv.reschedule(app, false, true);
		assertEquals(c.getTimeInMillis() + left / 4, find("REASON_NIGHT_MODE_START_STOP").getTriggerAtMs(), 1000.0);
	}

	@Test
	public void nightStartAppliesTheNightStayAwake() {
		android.content.SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(app).edit();
		e.putBoolean("night_mode", true).putString("stay_awake_power_source_night", "3");
		// A start of 0 and a stop of 86400000 make each whole day night.
		for (int i = 0; i < 7; ++i) {
			e.putLong("night_mode_start_" + i, 0).putLong("night_mode_stop_" + i, 86400000L);
		}
		e.commit();
		// A sticky broadcast is what a later registerReceiver for ACTION_BATTERY_CHANGED returns;
		// here it reports AC power.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED,
				BatteryManager.BATTERY_PLUGGED_AC));
		AlarmRecv.reschedule(app, false, true);
		// stay_awake_night is still unset at this reschedule, so no wake lock is taken.
		assertNull(ShadowPowerManager.getLatestWakeLock());

		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("stay_awake_night", true).commit();
		// Firing the start/stop alarm after stay_awake_night is enabled leaves a held wake lock.
		alarms.fireAlarm(find("REASON_NIGHT_MODE_START_STOP"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// Releases the lock so it does not stay held past this test.
		MainRecv.clearStayAwake(app);
	}

	@Test
	public void autoRefreshChecksTheNetworkAfterDataComesBack() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("manage_wifi", true)
				.putBoolean("auto_refresh_network", true).putString("delay_to_disable_data", "0").commit();
		((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
		Robolectric.buildService(DontKillMeSrvc.class).create();
		ScreenCycle.offAndUnlock(app);

		// With no active network reported, firing the refresh alarm starts a refresh, and its
		// latest broadcast so far carries status begin.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		alarms.fireAlarm(find("REASON_REFRESH_NETWORK"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent last = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("begin", last.getStringExtra("status"));
	}

	@Test
	public void refreshNetworkReportsBeginSignalDownEnd() {
		AlarmRecv.refreshNetwork(app);
		// Seven seconds of simulated time let each delayed step of the refresh run; only
		// REFRESH_STATUS broadcasts are kept, in the order they were sent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		List<String> statuses = new ArrayList<String>();
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if (AlarmRecv.ACTION_REFRESH_STATUS.equals(i.getAction())) {
				statuses.add(i.getStringExtra("status"));
			}
		}
		assertEquals(Arrays.asList("begin", "signal_down", "end"), statuses);
	}
}

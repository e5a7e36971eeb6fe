/*
 * Robolectric tests of how the app reacts to screen-off and unlock broadcasts, to its own
 * notification and control broadcasts, and to proximity, gravity and light readings for auto
 * screen-off. setUp turns on wifi management and auto-sync toggling with a disable delay of 5 and
 * an enable delay of 0, and switches wifi and master sync on. The screen helper creates the
 * keep-alive service once per test so its receiver is registered. It then sets the interactive
 * state, sends the broadcast and advances the main looper six seconds. Results are read from
 * Robolectric's wifi, sync, notification, alarm, keyguard, media player and started-service
 * records.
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
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeSrvc;
import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.udd.ScreenLockDeviceAdminRecv2;
import com.lorsaza.gphone.aDataOnOff.vpn.VpnNetBlockerSrvc;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowSensor;

import unnamed.AppContext;
import unnamed.AppOptions;
import unnamed.BackgroundHandlerThread;
import unnamed.NotificationHelper;
import unnamed.VpnControl;

/** Screen off / on through the receiver the keep-alive service registers. */
@RunWith(RobolectricTestRunner.class)
public class MainRecvTest {
	private Application app;
	private WifiManager wifi;
	/**
	 * Set on the first screen call, so the service is built once per test; tests that never call
	 * screen do not create it.
	 */
	private boolean serviceCreated;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		unnamed.ProcessSingletons.forgetStatusReceivers();
		// The disable delay of 5 runs out within the six seconds each screen call idles, while the
		// 10 used in one test below does not.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("manage_wifi", true)
				.putBoolean("also_toggle_auto_sync", true).putString("delay_to_disable_data", "5")
				.putString("delay_to_enable_data", "0").commit();
		wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		ContentResolver.setMasterSyncAutomatically(true);
	}

	private void screen(boolean on, String action) {
		if (!serviceCreated) {
			Robolectric.buildService(DontKillMeSrvc.class).create();
			serviceCreated = true;
		}
		// Set before the broadcast, so the receiver finds a matching screen state.
		shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(on);
		app.sendBroadcast(new Intent(action));
		// Six seconds of simulated time, enough for a disable delay of 5 to pass.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
	}

	@Test
	public void startRunsTheKeepAliveServiceAndArmsItsAlarm() {
		MainRecv.start(app);
		// The first service start recorded in this test must be the keep-alive service.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(DontKillMeSrvc.class.getName(), started.getComponent().getClassName());
		ShadowAlarmManager am = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		boolean keepAlive = false;
		for (ShadowAlarmManager.ScheduledAlarm a : am.getScheduledAlarms()) {
			// The |= keeps the flag true once any pending alarm carries the keep-alive tag.
			keepAlive |= "REASON_START_SCREEN_ON_OFF_SRVC".equals(a.getTag());
		}
		assertTrue(keepAlive);
	}

	@Test
	public void screenOffPlaysTheLockSound() {
		Uri lock = Uri.fromFile(new File("/system/media/audio/ui/Lock.ogg"));
		// Registers the lock sound with a 60,000 ms duration and no preparation delay, so a player
		// can take this source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, lock), new ShadowMediaPlayer.MediaInfo(60000, 0));
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Collects the shadow of each MediaPlayer created, so the last one can be checked.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_SYSTEM, 5, 0);
		screen(false, Intent.ACTION_SCREEN_OFF);
		// Runs work queued on the background looper, which the player checks below need.
		shadowOf(BackgroundHandlerThread.obtainLooper()).idle();
		// a long sound, still playing; the ringtone is set up again for the system stream first
		ShadowMediaPlayer last = players.get(players.size() - 1);
		assertEquals(DataSource.toDataSource(app, lock), last.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
	}

	@Test
	public void notificationButtonTogglesWifi() {
		// The explicit class sends this straight to MainRecv; since wifi starts on, this button id
		// must switch it off.
		app.sendBroadcast(new Intent(MainRecv.ACTION_NOTY_BTN).setClass(app, MainRecv.class).putExtra("nbid", 100));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(wifi.isWifiEnabled());
	}

	@Test
	public void screenOffTurnsWifiAndSyncOffAndScreenOnRestoresThem() {
		screen(false, Intent.ACTION_SCREEN_OFF);
		// After the delay of 5, wifi and sync are both off and the app has recorded turning them
		// off.
		assertFalse(wifi.isWifiEnabled());
		assertFalse(ContentResolver.getMasterSyncAutomatically());
		assertTrue(AppOptions.isWifiOff(app));
		assertTrue(AppOptions.isAutoSyncOff(app));

		// Unlocking with an enable delay of 0 brings both back once the looper idles.
		screen(true, Intent.ACTION_USER_PRESENT);
		assertTrue(wifi.isWifiEnabled());
		assertTrue(ContentResolver.getMasterSyncAutomatically());
		assertFalse(AppOptions.isWifiOff(app));
	}

	@Test
	public void autoSyncInsteadOfDataSwitchesSyncAloneOffAndBackOn() {
		// Sync is switched in place of data here; wifi, though managed, must stay on.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("toggle_auto_sync", true)
				.putBoolean("also_toggle_auto_sync", false).putBoolean("use_vpn", true).commit();
		screen(false, Intent.ACTION_SCREEN_OFF);
		assertFalse(ContentResolver.getMasterSyncAutomatically());
		assertTrue(wifi.isWifiEnabled());
		// data alone: without root the VPN blocker would take it
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;) {
			assertFalse(VpnNetBlockerSrvc.class.getName().equals(started.getComponent().getClassName()));
		}

		screen(true, Intent.ACTION_USER_PRESENT);
		assertTrue(ContentResolver.getMasterSyncAutomatically());
	}

	@Test
	public void screenOnIfScreenTurnsOnBeforeTheDelayNothingIsTurnedOff() {
		// A delay of 10 outlasts the six seconds screen idles, so the unlock arrives before
		// anything is switched off.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("delay_to_disable_data", "10").commit();
		screen(false, Intent.ACTION_SCREEN_OFF);
		screen(true, Intent.ACTION_USER_PRESENT);
		assertTrue(wifi.isWifiEnabled());
		assertFalse(AppOptions.isWifiOff(app));
	}

	@Test
	public void enableDataNotificationTapRestoresAtOnce() {
		// With an enable delay of 60, wifi stays off after the unlock, and the enable-data
		// notification offers to restore it at once.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("delay_to_enable_data", "60").commit();
		screen(false, Intent.ACTION_SCREEN_OFF);
		screen(true, Intent.ACTION_USER_PRESENT);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(nm).getNotification(NotificationHelper.NOTY_ID_ENABLE_DATA));
		assertFalse(wifi.isWifiEnabled());

		// Sending this broadcast restores wifi immediately and removes the notification.
		app.sendBroadcast(new Intent(MainRecv.ACTION_ENABLE_DATA).setClass(app, MainRecv.class));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(wifi.isWifiEnabled());
		assertNull(shadowOf(nm).getNotification(NotificationHelper.NOTY_ID_ENABLE_DATA));
	}

	@Test
	public void wifiConnectedWithStopWhenWifiKeepsEverythingOn() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("stop_when_wifi", true).commit();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reports wifi as connected; with stop_when_wifi set, wifi and sync stay on through screen
		// off.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		screen(false, Intent.ACTION_SCREEN_OFF);
		assertTrue(wifi.isWifiEnabled());
		assertTrue(ContentResolver.getMasterSyncAutomatically());
	}

	@Test
	public void aboveTheLowPowerLevelNothingIsTurnedOff() {
		// The battery sits at 80 of 100, above the low-power threshold of 50, so screen off
		// switches nothing.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("toggle_when_low_power_day", 50).commit();
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
				.putExtra(BatteryManager.EXTRA_SCALE, 100));
		screen(false, Intent.ACTION_SCREEN_OFF);
		assertTrue(wifi.isWifiEnabled());
		assertTrue(ContentResolver.getMasterSyncAutomatically());
	}

	/** Turns auto screen-off on with the given check, beside a proximity sensor and device admin; returns the proximity sensor. */
	private Sensor startAutoScreenOff(String check, Sensor other) {
		// Turns on auto screen-off together with the check preference passed in.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("auto_screen_off_enable", true)
				.putBoolean(check, true).putString("auto_screen_off_time", "1000").commit();
		SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
		// With a maximum range of 5, a reading of 5 means far and 0 means near, as proximity
		// sensors report.
		shadowOf(proximity).setMaximumRange(5f);
		shadowOf(sm).addSensor(proximity);
		shadowOf(sm).addSensor(other);
		// Locking through DevicePolicyManager needs this admin to be active.
		shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
				.setActiveAdmin(new ComponentName(app, ScreenLockDeviceAdminRecv2.class));
		// Listeners are registered here; each test that uses this helper calls stopAutoScreenOff
		// at its end.
		MainRecv.startAutoScreenOff(app, AppContext.getInstance());
		return proximity;
	}

	private void send(Sensor sensor, float... values) {
		// Delivers one event with the given values to the listeners of that sensor.
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
				.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build(), sensor);
	}

	@Test
	public void autoScreenOffLocksWhenCoveredExceptLyingOnItsSide() {
		Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Sensor proximity = startAutoScreenOff("auto_screen_off_land", gravity);
		KeyguardManager km = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);

		// Gravity first along x, the device on its side, then along y, upright; each time the
		// sensor is uncovered and then covered.
		for (float[] side : new float[][] { { 9.8f, 0, 0 }, { 0, 9.8f, 0 } }) {
			send(gravity, side);
			send(proximity, 5f);
			send(proximity, 0f);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			// Only the upright reading leads to a lock within two seconds.
			assertEquals(side[1] != 0, km.isKeyguardLocked());
		}
		int rotated = 0;
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			rotated += "com.lorsaza.gphone.aDataOnOff.ActionDeviceRotated".equals(i.getAction()) ? 1 : 0;
		}
		// The two gravity readings produce exactly two rotation broadcasts.
		assertEquals(2, rotated);
		MainRecv.stopAutoScreenOff(AppContext.getInstance());
	}

	@Test
	public void autoScreenOffWithTheLightCheckLocksOnceTheReadingHasSettled() {
		Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
		Sensor proximity = startAutoScreenOff("auto_screen_off_sensor", light);

		// A light reading of 3 comes before covering; four seconds let the reading settle and the
		// lock follow.
		send(light, 3f);
		send(proximity, 5f);
		send(proximity, 0f);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
		MainRecv.stopAutoScreenOff(AppContext.getInstance());
	}

	@Test
	public void withoutRootTheVpnBlockerTakesDataAndThePeriodicOpeningIsArmed() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("use_vpn", true)
				.putString("switch_interval", "900").commit();
		screen(false, Intent.ACTION_SCREEN_OFF);
		Intent started;
		// Skips other service starts and stops at the VPN blocker start, or at null when none is
		// left.
		do {
			started = shadowOf(app).getNextStartedService();
		} while (started != null && !VpnNetBlockerSrvc.class.getName().equals(started.getComponent().getClassName()));
		assertNotNull(started);
		assertTrue(started.getBooleanExtra(VpnControl.EXTRA_START, false));
		// Robolectric's VpnService.Builder establishes no interface: the blocker is taken as up
		VpnControl.running = true;

		ShadowAlarmManager am = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		boolean open = false;
		for (ShadowAlarmManager.ScheduledAlarm a : am.getScheduledAlarms()) {
			open |= "REASON_OPEN_DATA".equals(a.getTag());
		}
		// A pending REASON_OPEN_DATA alarm shows the periodic opening is armed while the blocker
		// holds data.
		assertTrue(open);

		screen(true, Intent.ACTION_USER_PRESENT);
		// After the unlock, finds the next VPN blocker start, which must be a stop request.
		do {
			started = shadowOf(app).getNextStartedService();
		} while (!VpnNetBlockerSrvc.class.getName().equals(started.getComponent().getClassName()));
		assertFalse(started.getBooleanExtra(VpnControl.EXTRA_START, true));
		// Runs the blocker with that intent, flags 0 and start id 1, so it handles the stop.
		Robolectric.buildService(VpnNetBlockerSrvc.class, started).create().startCommand(0, 1);
		assertFalse(VpnControl.isRunning());
	}

	@Test
	public void refreshNotificationRegistersTheToggleButtonReceivers() {
		// Building the notification registers the rotation receiver among the toggle button
		// receivers.
		MainRecv.refreshNotification(app, false);
		assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("com.lorsaza.gphone.aDataOnOff.ActionDeviceRotated")));
	}

	@Test
	public void anotherAppCanSwitchTheAppOff() {
		// The disable request names this app's own package, and the app ends up disabled.
		app.sendBroadcast(new Intent(MainRecv.ACTION_DISABLE_APP).putExtra("pkg_name", app.getPackageName())
				.putExtra("app_name", "Other"));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(PrefWnd.isEnabled(app));
	}
}

package com.lorsaza.gphone.aDataOnOff.srvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeSrvc;
import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.vpn.VpnNetBlockerSrvc;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.AppOptions;
import unnamed.NotificationHelper;
import unnamed.StatusReceiverManager;
import unnamed.VpnControl;

/** Screen off / on through the receiver the keep-alive service registers. */
@RunWith(RobolectricTestRunner.class)
public class MainRecvTest {
	private Application app;
	private WifiManager wifi;
	private boolean serviceCreated;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// the receiver manager is a process singleton; its registrations belong to an earlier test's app
		Field instance = StatusReceiverManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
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
		shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(on);
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
	}

	@Test
	public void startRunsTheKeepAliveServiceAndArmsItsAlarm() {
		MainRecv.start(app);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(DontKillMeSrvc.class.getName(), started.getComponent().getClassName());
		ShadowAlarmManager am = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		boolean keepAlive = false;
		for (ShadowAlarmManager.ScheduledAlarm a : am.getScheduledAlarms()) {
			keepAlive |= "REASON_START_SCREEN_ON_OFF_SRVC".equals(a.getTag());
		}
		assertTrue(keepAlive);
	}

	@Test
	public void notificationButtonTogglesWifi() {
		app.sendBroadcast(new Intent(MainRecv.ACTION_NOTY_BTN).setClass(app, MainRecv.class).putExtra("nbid", 100));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(wifi.isWifiEnabled());
	}

	@Test
	public void screenOffTurnsWifiAndSyncOffAndScreenOnRestoresThem() {
		screen(false, Intent.ACTION_SCREEN_OFF);
		assertFalse(wifi.isWifiEnabled());
		assertFalse(ContentResolver.getMasterSyncAutomatically());
		assertTrue(AppOptions.isWifiOff(app));
		assertTrue(AppOptions.isAutoSyncOff(app));

		screen(true, Intent.ACTION_USER_PRESENT);
		assertTrue(wifi.isWifiEnabled());
		assertTrue(ContentResolver.getMasterSyncAutomatically());
		assertFalse(AppOptions.isWifiOff(app));
	}

	@Test
	public void screenOnIfScreenTurnsOnBeforeTheDelayNothingIsTurnedOff() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("delay_to_disable_data", "10").commit();
		screen(false, Intent.ACTION_SCREEN_OFF);
		screen(true, Intent.ACTION_USER_PRESENT);
		assertTrue(wifi.isWifiEnabled());
		assertFalse(AppOptions.isWifiOff(app));
	}

	@Test
	public void enableDataNotificationTapRestoresAtOnce() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("delay_to_enable_data", "60").commit();
		screen(false, Intent.ACTION_SCREEN_OFF);
		screen(true, Intent.ACTION_USER_PRESENT);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(nm).getNotification(NotificationHelper.NOTY_ID_ENABLE_DATA));
		assertFalse(wifi.isWifiEnabled());

		app.sendBroadcast(new Intent(MainRecv.ACTION_ENABLE_DATA).setClass(app, MainRecv.class));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(wifi.isWifiEnabled());
		assertNull(shadowOf(nm).getNotification(NotificationHelper.NOTY_ID_ENABLE_DATA));
	}

	@Test
	public void wifiConnectedWithStopWhenWifiKeepsEverythingOn() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("stop_when_wifi", true).commit();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		screen(false, Intent.ACTION_SCREEN_OFF);
		assertTrue(wifi.isWifiEnabled());
		assertTrue(ContentResolver.getMasterSyncAutomatically());
	}

	@Test
	public void withoutRootTheVpnBlockerTakesDataAndThePeriodicOpeningIsArmed() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("use_vpn", true)
				.putString("switch_interval", "900").commit();
		screen(false, Intent.ACTION_SCREEN_OFF);
		Intent started;
		do {
			started = shadowOf(app).getNextStartedService();
		} while (started != null && !VpnNetBlockerSrvc.class.getName().equals(started.getComponent().getClassName()));
		assertNotNull(started);
		assertTrue(started.getBooleanExtra(VpnControl.EXTRA_START, false));

		ShadowAlarmManager am = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		boolean open = false;
		for (ShadowAlarmManager.ScheduledAlarm a : am.getScheduledAlarms()) {
			open |= "REASON_OPEN_DATA".equals(a.getTag());
		}
		assertTrue(open);
	}

	@Test
	public void refreshNotificationRegistersTheToggleButtonReceivers() {
		MainRecv.refreshNotification(app, false);
		assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("com.lorsaza.gphone.aDataOnOff.ActionDeviceRotated")));
	}

	@Test
	public void anotherAppCanSwitchTheAppOff() {
		app.sendBroadcast(new Intent(MainRecv.ACTION_DISABLE_APP).putExtra("pkg_name", app.getPackageName())
				.putExtra("app_name", "Other"));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(PrefWnd.isEnabled(app));
	}
}

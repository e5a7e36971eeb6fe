package com.lorsaza.gphone.aDataOnOff.srvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeSrvc;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import unnamed.AppContext;
import unnamed.BackgroundHandlerThread;
import unnamed.BatteryHistory;
import unnamed.NotificationHelper;
import unnamed.SignalStrengthListener;

/** Battery broadcasts through the keep-alive service's receiver: history, alarms, signal. */
@RunWith(RobolectricTestRunner.class)
public class BatteryMonitorTest {
	private Application app;
	private NotificationManager nm;
	private int delivered;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("full_battery_enable", true)
				.putInt("full_battery_level", 90).putBoolean("low_battery_enable", true)
				.putInt("low_battery_level", 20).putBoolean("high_temperature_enable", true)
				.putInt("high_temperature", 80).commit();
		BatteryAlarmRecv.scheduleFullBatteryAlarm(app);
		BatteryAlarmRecv.scheduleLowBatteryAlarm(app);
		TemperatureAlarmRecv.scheduleHighTemperatureAlarm(app);
		Robolectric.buildService(DontKillMeSrvc.class).create();
	}

	private void battery(int level, int plugged, int tenthsC) {
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsC));
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric registers manifest receivers by their actions only, so the alarm broadcasts,
		// which carry an intent: data URI, are handed to their receivers here.
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		for (; delivered < sent.size(); ++delivered) {
			String action = sent.get(delivered).getAction();
			if (action.endsWith("BatteryAction")) {
				new BatteryAlarmRecv().onReceive(app, sent.get(delivered));
			} else if (action.endsWith("TemperatureAction")) {
				new TemperatureAlarmRecv().onReceive(app, sent.get(delivered));
			}
		}
	}

	@Test
	public void batteryLevelAndTemperatureRaiseTheAlarmNotifications() {
		battery(80, BatteryManager.BATTERY_PLUGGED_AC, 300);
		assertNull(shadowOf(nm).getNotification(NotificationHelper.NOTY_ID_FULL_BATTERY));
		battery(92, BatteryManager.BATTERY_PLUGGED_AC, 450);
		assertNotNull(shadowOf(nm).getNotification(NotificationHelper.NOTY_ID_FULL_BATTERY));
		assertNotNull(shadowOf(nm).getNotification(NotificationHelper.NOTY_ID_HIGH_TEMP));

		battery(30, 0, 300);
		assertNull(shadowOf(nm).getNotification(NotificationHelper.NOTY_ID_LOW_BATTERY));
		battery(18, 0, 300);
		assertNotNull(shadowOf(nm).getNotification(NotificationHelper.NOTY_ID_LOW_BATTERY));
		// an alarm that fired waits until the level has been back above it
		nm.cancel(NotificationHelper.NOTY_ID_LOW_BATTERY);
		battery(17, 0, 300);
		assertNull(shadowOf(nm).getNotification(NotificationHelper.NOTY_ID_LOW_BATTERY));
	}

	@Test
	public void plugUnplugAndLevelAreRecordedAndReloadFromTheFile() {
		battery(50, 0, 300);
		BatteryHistory history = AppContext.getInstance().getBatteryHistory();
		int before = history.size();
		battery(50, BatteryManager.BATTERY_PLUGGED_USB, 300);
		battery(51, BatteryManager.BATTERY_PLUGGED_USB, 300);
		battery(51, 0, 300);
		List<Long> times = new ArrayList<Long>();
		List<Integer> states = new ArrayList<Integer>();
		history.copyHistoryTo(times, states, new ArrayList<Float>());
		assertEquals(before + 3, history.size());
		assertEquals(1, states.get(before) & 3);
		assertEquals(0x100, states.get(before + 1) & 0x100);
		assertEquals(2, states.get(before + 2) & 3);
		Intent last = null;
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if (DontKillMeSrvc.ACTION_NOTIFY.equals(i.getAction())) {
				last = i;
			}
		}
		assertEquals(21, DontKillMeSrvc.getEventCode(last));

		shadowOf(BackgroundHandlerThread.obtainLooper()).idle();
		assertEquals(history.size(), new BatteryHistory(app).size());
	}

	@Test
	public void stayAwakeHoldsTheScreenOnlyOnTheChosenPowerSource() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("stay_awake_power_source", "2").commit();
		battery(60, BatteryManager.BATTERY_PLUGGED_AC, 300);
		MainRecv.setStayAwake(app, true);
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock == null || !lock.isHeld());
		battery(60, BatteryManager.BATTERY_PLUGGED_USB, 300);
		lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		MainRecv.clearStayAwake(app);
		assertFalse(lock.isHeld());
	}

	@Test
	public void signalLevelsAreListenedToAndRecorded() {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		assertTrue(shadowOf(tm).getListener() instanceof SignalStrengthListener);
		int before = AppContext.getInstance().getSignalHistory().size();
		app.sendStickyBroadcast(new Intent(MainRecv.ACTION_SIGNAL).putExtra("level", 3));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before + 1, AppContext.getInstance().getSignalHistory().size());
		assertTrue(AppContext.getInstance().getSignalHistory().dump().contains(" 3\n"));
	}
}

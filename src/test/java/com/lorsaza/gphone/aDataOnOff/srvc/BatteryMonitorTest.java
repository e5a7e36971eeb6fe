/*
 * Robolectric tests that feed ACTION_BATTERY_CHANGED and signal-strength updates to the receiver
 * the keep-alive service registers. They check the alarm notifications, battery history,
 * stay-awake wake lock, battery widget and signal history that follow. setUp enables and schedules
 * the full, low and temperature alarms, then creates the service. Each battery call sends a sticky
 * broadcast and idles the main looper. It then passes each newly recorded broadcast that carries a
 * data Uri to the manifest receivers it resolves to, and delivered keeps any intent from going out
 * twice within a test.
 */
package com.lorsaza.gphone.aDataOnOff.srvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeSrvc;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.widget41.battery.WidgetBatteryProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.SignalStrengthBuilder;

import unnamed.AppContext;
import unnamed.BackgroundHandlerThread;
import unnamed.BatteryHistory;
import unnamed.NotificationHelper;

/** Battery broadcasts through the keep-alive service's receiver: history, alarms, signal. */
@RunWith(RobolectricTestRunner.class)
public class BatteryMonitorTest {
	private Application app;
	private NotificationManager nm;
	/**
	 * Index of the first recorded broadcast not yet examined; it only grows across battery calls.
	 */
	private int delivered;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("full_battery_enable", true)
				.putInt("full_battery_level", 90).putBoolean("low_battery_enable", true)
				.putInt("low_battery_level", 20).putBoolean("high_temperature_enable", true)
				.putInt("high_temperature", 80).commit();
		// The alarms are scheduled with the thresholds just written: full at 90 and low at 20.
		BatteryAlarmRecv.scheduleFullBatteryAlarm(app);
		BatteryAlarmRecv.scheduleLowBatteryAlarm(app);
		TemperatureAlarmRecv.scheduleHighTemperatureAlarm(app);
		Robolectric.buildService(DontKillMeSrvc.class).create();
	}

	private void battery(int level, int plugged, int tenthsC) {
		// Sticky, so later reads of this action see these values; with scale 100 the level is a
		// percentage, and the temperature is in tenths of a degree, as BatteryManager defines it.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsC));
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric registers manifest receivers by their actions only, so the alarm broadcasts,
		// which carry an intent: data URI, are handed to the receivers that the manifest's filters
		// (action and data scheme) resolve them to.
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		for (; delivered < sent.size(); ++delivered) {
			Intent intent = sent.get(delivered);
			if (intent.getData() != null) {
				// Each resolved receiver is built by reflection as a fresh instance from its class
				// name, as the system does for a manifest receiver, and is called directly.
				for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
					try {
						((BroadcastReceiver) Class.forName(r.activityInfo.name).newInstance()).onReceive(app, intent);
					} catch (ReflectiveOperationException e) {
						// A receiver class that cannot be loaded or built fails the test instead
						// of being skipped.
						throw new AssertionError(e);
					}
				}
			}
		}
	}

	@Test
	public void batteryLevelAndTemperatureRaiseTheAlarmNotifications() {
		// 80 is below the full level of 90, so there is no full-battery notification yet.
		battery(80, BatteryManager.BATTERY_PLUGGED_AC, 300);
		assertNull(shadowOf(nm).getNotification(NotificationHelper.NOTY_ID_FULL_BATTERY));
		// 92 reaches the full level, and 450 tenths, that is 45.0 degrees, raises the temperature
		// notification as well.
		battery(92, BatteryManager.BATTERY_PLUGGED_AC, 450);
		assertNotNull(shadowOf(nm).getNotification(NotificationHelper.NOTY_ID_FULL_BATTERY));
		assertNotNull(shadowOf(nm).getNotification(NotificationHelper.NOTY_ID_HIGH_TEMP));

		battery(30, 0, 300);
		assertNull(shadowOf(nm).getNotification(NotificationHelper.NOTY_ID_LOW_BATTERY));
		// 18 falls below the low level of 20.
		battery(18, 0, 300);
		assertNotNull(shadowOf(nm).getNotification(NotificationHelper.NOTY_ID_LOW_BATTERY));
		// an alarm that fired waits until the level has been back above it
		nm.cancel(NotificationHelper.NOTY_ID_LOW_BATTERY);
		// The levels went 30, 18 and now 17, so nothing has been above 20 since the alarm fired at
		// 18.
		battery(17, 0, 300);
		assertNull(shadowOf(nm).getNotification(NotificationHelper.NOTY_ID_LOW_BATTERY));
	}

	@Test
	public void plugUnplugAndLevelAreRecordedAndReloadFromTheFile() {
		// The first change only sets the baseline; the three below add one history entry each:
		// plugging in USB, the level going from 50 to 51, and unplugging.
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
		// Per entry: the plug entry has low two bits 1, the level entry has bit 0x100, and the
		// unplug entry has low two bits 2.
		assertEquals(1, states.get(before) & 3);
		assertEquals(0x100, states.get(before + 1) & 0x100);
		assertEquals(2, states.get(before + 2) & 3);
		Intent last = null;
		// last is overwritten on each match, so it ends as the final ACTION_NOTIFY broadcast.
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if (DontKillMeSrvc.ACTION_NOTIFY.equals(i.getAction())) {
				last = i;
			}
		}
		assertEquals(21, DontKillMeSrvc.getEventCode(last));

		// Running the background looper lets queued work finish; a BatteryHistory built afresh
		// from the app must then hold as many entries as the live one.
		shadowOf(BackgroundHandlerThread.obtainLooper()).idle();
		assertEquals(history.size(), new BatteryHistory(app).size());
	}

	@Test
	public void stayAwakeHoldsTheScreenOnlyOnTheChosenPowerSource() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("stay_awake_power_source", "2").commit();
		battery(60, BatteryManager.BATTERY_PLUGGED_AC, 300);
		MainRecv.setStayAwake(app, true);
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		// On AC there may be no wake lock yet, or one that is not held.
		assertTrue(lock == null || !lock.isHeld());
		// With the same setting, switching to USB makes the latest wake lock held, and
		// clearStayAwake must release it.
		battery(60, BatteryManager.BATTERY_PLUGGED_USB, 300);
		lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		MainRecv.clearStayAwake(app);
		assertFalse(lock.isHeld());
	}

	@Test
	public void batteryWidgetFollowsTheLevel() {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int id = widgets.createWidget(WidgetBatteryProvider.class, R.layout.widget41_battery);
		Drawable before = ((ImageView) widgets.getViewFor(id)).getDrawable();
		battery(70, 0, 300);
		// assertNotSame compares references, so the widget must hold a new drawable object after
		// the level change.
		assertNotSame(before, ((ImageView) widgets.getViewFor(id)).getDrawable());
	}

	@Test
	public void signalLevelsAreListenedToAndRecorded() {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		int before = AppContext.getInstance().getSignalHistory().size();
		// An LTE reading with an RSRP of -80 dBm.
		shadowOf(tm).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
				Collections.<CellSignalStrength>singletonList(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-80).build())).build());
		shadowOf(Looper.getMainLooper()).idle();
		// registerReceiver with a null receiver returns the current sticky ACTION_SIGNAL intent
		// and registers nothing.
		int level = app.registerReceiver(null, new IntentFilter(MainRecv.ACTION_SIGNAL)).getIntExtra("level", 0);
		assertTrue(level > 0);
		assertEquals(before + 1, AppContext.getInstance().getSignalHistory().size());
		// The dump must contain the recorded level as a field that follows a space and ends a
		// line.
		assertTrue(AppContext.getInstance().getSignalHistory().dump().contains(" " + level + "\n"));
	}
}

package com.lorsaza.gphone.aDataOnOff.srvc;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeSrvc;
import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

import java.util.Calendar;

import unnamed.AlarmScheduler;
import unnamed.AppOptions;
import unnamed.Logger2;
import unnamed.NetworkToggles;
import unnamed.PowerSaveUtils;
import unnamed.ScreenFilterController;
import unnamed.TrafficCounter;

/**
 * Receives the app's alarms; the reason (AlarmScheduler's codes) rides in an extra: 1 open data
 * for a while during the screen-off period, 2 close it again, 3 check the traffic while it is
 * open, 4 keep the service running, 5 refresh the network, 6 day/night switch.
 */
public final class AlarmRecv extends BroadcastReceiver {
	public static final String ACTION_REFRESH_STATUS = "com.lorsaza.gphone.aDataOnOff.srvc.RefreshStatusAction";
	static final String EXTRA_REASON = AlarmRecv.class.getName() + ".reason";
	/** How long data stays open, and how often the traffic is checked while it is. */
	private static final long OPEN_MILLIS = 60000;
	private static final long KEEP_ALIVE_MILLIS = 15 * 60000;
	private static final long REFRESH_CHECK_MILLIS = 30000;
	private static long openBytes, openTime;

	@Override
	public final void onReceive(Context ctx, Intent intent) {
		final int reason = intent.getIntExtra(EXTRA_REASON, 0);
		final boolean off = PrefWnd.isEnabled(ctx) && !PowerSaveUtils.isScreenOn();
		switch (reason) {
		case 1:
			if (off && MainRecv.isAnythingOff(ctx)) {
				Logger2.log(ctx, "open data for sync");
				MainRecv.turnOn(ctx, false);
				openBytes = trafficBytes();
				openTime = SystemClock.elapsedRealtime();
				setAlarm(ctx, AlarmManager.ELAPSED_REALTIME_WAKEUP, OPEN_MILLIS, 3);
			}
			break;
		case 3:
			if (off) {
				// low_traffic: while the data moved at least that many bytes a second, keep it open
				final long bytes = trafficBytes();
				final long secs = Math.max(1, (SystemClock.elapsedRealtime() - openTime) / 1000);
				final long rate = (bytes - openBytes) / secs;
				openBytes = bytes;
				openTime = SystemClock.elapsedRealtime();
				if (rate >= PrefWnd.getLowTrafficBytes(ctx) / 8) {
					Logger2.log(ctx, "traffic " + rate + " B/s, keep data open");
					setAlarm(ctx, AlarmManager.ELAPSED_REALTIME_WAKEUP, OPEN_MILLIS, 3);
				} else {
					setAlarm(ctx, AlarmManager.ELAPSED_REALTIME_WAKEUP, 1000, 2);
				}
			}
			break;
		case 2:
			if (off) {
				Logger2.log(ctx, "close data after sync");
				MainRecv.turnOff(ctx, false);
				reschedule(ctx, true, false);
			}
			break;
		case 4:
			DontKillMeSrvc.start(ctx, 0, null, null);
			setAlarm(ctx, AlarmManager.ELAPSED_REALTIME, KEEP_ALIVE_MILLIS, 4);
			break;
		case 5:
			// auto_refresh_network: data was given back but no network came up
			if (PrefWnd.isEnabled(ctx) && PowerSaveUtils.isScreenOn() && !NetworkToggles.isNetworkConnected()) {
				refreshNetwork(ctx);
			}
			break;
		case 6:
			applyMode(ctx);
			reschedule(ctx, false, true);
			break;
		}
	}

	private static long trafficBytes() {
		return TrafficCounter.getMobileRxBytes() + TrafficCounter.getMobileTxBytes();
	}

	private static PendingIntent getIntent(Context ctx, int reason) {
		final Intent intent = new Intent(ctx, AlarmRecv.class).putExtra(EXTRA_REASON, reason);
		return PendingIntent.getBroadcast(ctx, reason, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/** Arms the alarm of this reason, replacing the one armed before. */
	private static void setAlarm(Context ctx, int type, long delay, int reason) {
		final AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		final PendingIntent pi = getIntent(ctx, reason);
		AlarmScheduler.cancelAlarm(am, pi);
		AlarmScheduler.setAlarm(am, type, delay, pi, reason);
	}

	/** Checks the network a while after data was turned back on, refreshing it when none is up. */
	static void armRefreshNetwork(Context ctx) {
		setAlarm(ctx, AlarmManager.ELAPSED_REALTIME_WAKEUP, REFRESH_CHECK_MILLIS, 5);
	}

	/** Cancels the open / check / close alarms of the screen-off period. */
	static void cancelDataAlarms(Context ctx) {
		final AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		for (int reason = 1; reason <= 3; ++reason) {
			AlarmScheduler.cancelAlarm(am, getIntent(ctx, reason));
		}
	}

	/**
	 * Arms the alarms again: with dataPeriod the next opening of data after the switch interval
	 * of the current mode (86400 s and more means none); with modeChanged the next day/night
	 * switch, applying the mode now. The keep-alive alarm is always set.
	 */
	public static void reschedule(Context ctx, boolean dataPeriod, boolean modeChanged) {
		if (dataPeriod) {
			final long secs = PrefWnd.isNightMode(ctx) ? PrefWnd.getNightSwitchInterval(ctx) : PrefWnd.getSwitchInterval(ctx);
			if (secs > 0 && secs < 86400) {
				setAlarm(ctx, AlarmManager.ELAPSED_REALTIME_WAKEUP, secs * 1000, 1);
			}
		}
		if (modeChanged) {
			final AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
			AlarmScheduler.cancelAlarm(am, getIntent(ctx, 6));
			final long next = nextModeSwitch(ctx);
			if (next > 0) {
				setAlarm(ctx, AlarmManager.RTC_WAKEUP, next - System.currentTimeMillis(), 6);
			}
			applyMode(ctx);
		}
		setAlarm(ctx, AlarmManager.ELAPSED_REALTIME, KEEP_ALIVE_MILLIS, 4);
	}

	/** Time of the next night start or stop, or 0 when night mode is off. */
	private static long nextModeSwitch(Context ctx) {
		if (!PrefWnd.isNightModeEnabled(ctx)) {
			return 0;
		}
		final long[] times = PrefWnd.getNightModeTimes(ctx);
		final boolean perDay = PrefWnd.isNightModeWeekday(ctx);
		final long now = System.currentTimeMillis();
		final Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		long best = 0;
		for (int i = 0; i < 8; ++i) {
			final int d = perDay ? day.get(Calendar.DAY_OF_WEEK) - 1 : 0;
			final int y = perDay ? (d + 6) % 7 : 0;
			// as isNightMode reads them: a day's switches are its night's start, its end when the night
			// ends that day, and the end of last night when that one ran past midnight
			final long[] switches = { times[d * 2], times[d * 2] <= times[d * 2 + 1] ? times[d * 2 + 1] : -1,
					times[y * 2] > times[y * 2 + 1] ? times[y * 2 + 1] : -1 };
			for (long at : switches) {
				final long t = day.getTimeInMillis() + at;
				if (at >= 0 && t > now && (best == 0 || t < best)) {
					best = t;
				}
			}
			if (best != 0) {
				break;
			}
			day.add(Calendar.DAY_OF_YEAR, 1);
		}
		return best;
	}

	/** Applies the current mode: airplane mode at night when asked, the mode's stay awake and screen filter. */
	private static void applyMode(Context ctx) {
		final boolean night = PrefWnd.isNightMode(ctx);
		if (night && PrefWnd.isAirplaneNight(ctx) && PrefWnd.isEnabled(ctx)) {
			if (!NetworkToggles.isAirplaneModeOn()) {
				Logger2.log(ctx, "night mode, airplane on");
				NetworkToggles.setAirplaneMode(true, true);
			}
		} else if (AppOptions.isAirplaneOn(ctx)) {
			Logger2.log(ctx, "day mode, airplane off");
			NetworkToggles.setAirplaneMode(false, true);
		}
		MainRecv.setStayAwake(ctx, night ? PrefWnd.isNightStayAwakeOn(ctx) : PrefWnd.isDayStayAwakeOn(ctx));
		ScreenFilterController.restoreFilter(ctx);
		MainRecv.refreshNotification(ctx, false);
	}

	private static void sendStatus(Context ctx, String status) {
		final Intent intent = new Intent(ACTION_REFRESH_STATUS);
		intent.setPackage(ctx.getPackageName());
		intent.putExtra("status", status);
		ctx.sendBroadcast(intent);
	}

	/**
	 * Makes the radio register again: airplane mode on, then off once the signal is down,
	 * telling the refresh window each step (begin, signal_down, end).
	 */
	public static void refreshNetwork(Context context) {
		final Context ctx = context.getApplicationContext();
		Logger2.log(ctx, "refresh network");
		sendStatus(ctx, "begin");
		NetworkToggles.setAirplaneMode(true, false);
		final Handler h = new Handler(Looper.getMainLooper());
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				sendStatus(ctx, "signal_down");
				NetworkToggles.setAirplaneMode(false, false);
				h.postDelayed(new Runnable() {
					@Override
					public void run() {
						sendStatus(ctx, "end");
					}
				}, 3000);
			}
		}, 3000);
	}
}

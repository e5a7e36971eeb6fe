package com.lorsaza.gphone.aDataOnOff.srvc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;
import android.view.OrientationEventListener;

import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeSrvc;
import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.se.SmartExtBatteryAlarmRecv;
import com.lorsaza.gphone.aDataOnOff.se.SmartExtPrefWnd;
import com.lorsaza.gphone.aDataOnOff.widget.WidgetProvider2x1;
import com.lorsaza.gphone.aDataOnOff.widget41.WidgetQuickButtonsProvider;
import com.lorsaza.gphone.aDataOnOff.widget41.battery.WidgetBatteryProvider;

import unnamed.AppActionHandler;
import unnamed.AppBlacklist;
import unnamed.AppContext;
import unnamed.AppContextEx;
import unnamed.AppOptions;
import unnamed.BatteryHistory;
import unnamed.BatteryInfo;
import unnamed.LicenseActivity;
import unnamed.LightSensorReader;
import unnamed.LockSoundPlayer;
import unnamed.Logger2;
import unnamed.MessageReceiverHandler;
import unnamed.NetworkToggles;
import unnamed.NotificationHelper;
import unnamed.NotyActions;
import unnamed.PowerSaveUtils;
import unnamed.ProcessLabel;
import unnamed.ProximitySensorHolder;
import unnamed.ProximityTimer;
import unnamed.RotationHandler;
import unnamed.SensorController;
import unnamed.StatusReceiverManager;
import unnamed.TimerCallback;
import unnamed.UpdateHandler2;
import unnamed.UpsideDownRotationHandler;
import unnamed.VpnControl;

/**
 * The app's main receiver. Registered in the manifest for boot, shutdown and settings changes and
 * as the target of the notification buttons; DontKillMeSrvc registers one at run time for the screen, battery and
 * signal broadcasts.
 */
public final class MainRecv extends BroadcastReceiver {
	public static final String ACTION_NOTY_BTN = "com.lorsaza.gphone.aDataOnOff.srvc.NotyBtnPressAction";
	public static final String ACTION_ENABLE_DATA = "com.lorsaza.gphone.aDataOnOff.srvc.EnableDataAction";
	public static final String ACTION_SIGNAL = "com.lorsaza.gphone.aDataOnOff.srvc.SignalStrengthChangedAction";
	/** Sent by other apps, with extras pkg_name and app_name, to switch this app on or off. */
	public static final String ACTION_ENABLE_APP = "com.lorsaza.gphone.aDataOnOff.srvc.EnableAppAction";
	public static final String ACTION_DISABLE_APP = "com.lorsaza.gphone.aDataOnOff.srvc.DisableAppAction";

	/** what 100 turns data off after delay_to_disable_data, 101 restores it after delay_to_enable_data. */
	private static MessageReceiverHandler handler;
	private static PowerManager.WakeLock stayAwakeLock;
	private static boolean stayAwake;
	private static int lastLevel = -1;
	private static int lastPlugged = -1;
	private static SensorController autoScreenOff;
	private static OrientationEventListener orientation;

	@Override
	public final void onReceive(Context ctx, Intent intent) {
		final String action = intent == null ? null : intent.getAction();
		if (action == null) {
			return;
		}
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			onScreenOff(ctx);
		} else if (Intent.ACTION_USER_PRESENT.equals(action)
				|| Intent.ACTION_SCREEN_ON.equals(action) && !PowerSaveUtils.isKeyguardLocked()) {
			onScreenOn(ctx);
		} else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
			onBatteryChanged(ctx, intent);
		} else if (ACTION_SIGNAL.equals(action)) {
			AppContext.getInstance().getSignalHistory().record(intent.getIntExtra("level", 0), false);
		} else if (ACTION_NOTY_BTN.equals(action)) {
			NotyActions.handleToggle(ctx, intent);
			refreshNotification(ctx, false);
		} else if (ACTION_ENABLE_DATA.equals(action)) {
			Logger2.log(ctx, "user enable data now");
			getHandler().removeMessages(101);
			doSecondaryAction(ctx, false);
		} else if (PrefWnd.ACTION_UPDATED.equals(action)) {
			// settings were left: the schedules are armed again and the mode applied, which
			// refreshes the notification
			AlarmRecv.reschedule(ctx, false, true);
		} else if (ACTION_ENABLE_APP.equals(action) || ACTION_DISABLE_APP.equals(action)) {
			AppActionHandler.handleAppAction(ctx, ACTION_ENABLE_APP.equals(action), intent);
		} else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
			AppContext.getInstance().getBatteryHistory().recordEvent(4, BatteryInfo.getBatteryLevel());
			if (PrefWnd.isEnabled(ctx) || PrefWnd.isShowStatusIcon(ctx)) {
				// through the same check as the start from the licence screen
				LicenseActivity.startMainReceiver(ctx);
			}
		} else if (Intent.ACTION_SHUTDOWN.equals(action)) {
			AppContext.getInstance().getBatteryHistory().recordEvent(8, BatteryInfo.getBatteryLevel());
		}
	}

	private static MessageReceiverHandler getHandler() {
		if (handler == null) {
			handler = new MessageReceiverHandler();
		}
		return handler;
	}

	/**
	 * Starts the background machinery: the keep-alive service (which listens to the screen, the
	 * battery and the signal), the toggle-button receivers, the schedules, the battery and
	 * temperature alarms and the notification.
	 */
	public static void start(Context ctx) {
		Logger2.log(ctx, "start");
		DontKillMeSrvc.start(ctx, 0, null, null);
		AlarmRecv.reschedule(ctx, false, true);
		BatteryAlarmRecv.scheduleFullBatteryAlarm(ctx);
		BatteryAlarmRecv.scheduleLowBatteryAlarm(ctx);
		SmartExtBatteryAlarmRecv.updateAlarm(ctx, SmartExtPrefWnd.getLowThreshold(ctx));
		TemperatureAlarmRecv.scheduleHighTemperatureAlarm(ctx);
		TemperatureAlarmRecv.scheduleLowTemperatureAlarm(ctx);
		startAutoScreenOff(ctx, AppContext.getInstance());
		AppContext.getInstance().getBoostFactor().update(ctx);
		refreshNotification(ctx, false);
		DontKillMeSrvc.notifyEvent(ctx, 30);
	}

	/** The app was just enabled while the screen is off. */
	public static void startMonitor(Context ctx) {
		onScreenOff(ctx);
	}

	private static void onScreenOff(Context ctx) {
		LockSoundPlayer.playLockSound();
		AppContext.getInstance().getBoostFactor().update(ctx);
		if (!PrefWnd.isEnabled(ctx)) {
			return;
		}
		final MessageReceiverHandler h = getHandler();
		h.removeMessages(101);
		NotificationHelper.showEnableDataNotification(ctx, false, 0);
		h.removeMessages(100);
		h.sendEmptyMessageDelayed(100, PrefWnd.getDelayDisableData(ctx) * 1000);
	}

	private static void onScreenOn(Context ctx) {
		LockSoundPlayer.playUnlockSound();
		// a lock by auto screen-off stopped its sensors
		startAutoScreenOff(ctx, AppContext.getInstance());
		final MessageReceiverHandler h = getHandler();
		h.removeMessages(100);
		AlarmRecv.cancelDataAlarms(ctx);
		AppContext.getInstance().getBoostFactor().update(ctx);
		if (!isAnythingOff(ctx) || h.hasMessages(101)) {
			return;
		}
		final long delay = PrefWnd.getDelayEnableData(ctx) * 1000;
		if (delay > 0) {
			NotificationHelper.showEnableDataNotification(ctx, true, System.currentTimeMillis() + delay);
		}
		h.sendEmptyMessageDelayed(101, delay);
	}

	static boolean isAnythingOff(Context ctx) {
		return AppOptions.isMobileDataOff(ctx) || AppOptions.isWifiOff(ctx)
				|| AppOptions.isAutoSyncOff(ctx) || VpnControl.isRunning();
	}

	/** Screen-off action: turns the data connections off unless a rule keeps them on. */
	public static void doPrimaryAction(Context ctx, boolean delayed) {
		if (!PrefWnd.isEnabled(ctx) || PowerSaveUtils.isScreenOn()) {
			return;
		}
		final String keep = getKeepReason(ctx);
		if (keep != null) {
			Logger2.log(ctx, "screen off, keep data: " + keep);
			return;
		}
		Logger2.log(ctx, "screen off, turn off data");
		turnOff(ctx, true);
		PowerSaveUtils.disablePowerSaving(ctx);
		AlarmRecv.reschedule(ctx, true, false);
		DontKillMeSrvc.notifyEvent(ctx, 33);
	}

	/** Screen-on action: restores what the app turned off. */
	public static void doSecondaryAction(Context ctx, boolean delayed) {
		NotificationHelper.showEnableDataNotification(ctx, false, 0);
		AlarmRecv.cancelDataAlarms(ctx);
		// a black-listed app in front holds them off until it leaves
		final AppBlacklist black = AppBlacklist.getInstance(ctx);
		if (isAnythingOff(ctx) && !(black.isActive() && black.isOn())) {
			Logger2.log(ctx, "screen on, restore data");
			turnOn(ctx, true);
			if (PrefWnd.isAutoRefreshNetwork(ctx)) {
				AlarmRecv.armRefreshNetwork(ctx);
			}
		}
		DontKillMeSrvc.notifyEvent(ctx, 34);
	}

	/** Null when the connections may be turned off, else why they stay on. */
	private static String getKeepReason(Context ctx) {
		if (PrefWnd.isBackgroundPref(ctx) && NetworkToggles.isWifiConnected()) {
			return "wifi connected";
		}
		if (NetworkToggles.isTetherEnabled()) {
			return "tethering";
		}
		// toggle_when_low_power_*: switch only at or below the mode's battery level (100: always)
		final int lowPower = PrefWnd.isNightMode(ctx) ? PrefWnd.getNightToggleLevel(ctx) : PrefWnd.getDayToggleLevel(ctx);
		if (BatteryInfo.getBatteryLevel() * 100 > lowPower) {
			return "battery above " + lowPower + "%";
		}
		final ProcessLabel white = PowerSaveUtils.getMatchingProduct(ctx);
		if (white != null) {
			return "white app " + white.name;
		}
		return null;
	}

	/**
	 * Turns off data (through the VPN blocker when data can't be toggled and use_vpn is on), Wi-Fi
	 * with manage_wifi, sync with also_toggle_auto_sync; with toggle_auto_sync, sync alone instead.
	 * Only what is on is turned off; record marks it in AppOptions so that turnOn restores just that.
	 */
	static void turnOff(Context ctx, boolean record) {
		final boolean data = !PrefWnd.isMobileDataPref(ctx);
		if (data && !NetworkToggles.canToggleMobileData(ctx) && PrefWnd.isVpnEnabled(ctx) && VpnControl.isLollipopOrLater()) {
			VpnControl.start(ctx);
		} else if (data && (NetworkToggles.isMobileDataEnabled() || !record)) {
			NetworkToggles.setMobileDataEnabled(false, record);
		}
		if (data && PrefWnd.isManageWifiOn(ctx) && (NetworkToggles.isWifiEnabled2() || !record && AppOptions.isWifiOff(ctx))) {
			NetworkToggles.setWifiEnabled(false, record);
		}
		if ((!data || PrefWnd.isAutoSyncPref(ctx)) && (NetworkToggles.isAutoSyncEnabled() || !record && AppOptions.isAutoSyncOff(ctx))) {
			NetworkToggles.setAutoSync(false, record);
		}
		AppContext.getInstance().getBoostFactor().update(ctx);
	}

	/** Turns on what AppOptions marks as turned off; record clears the marks. */
	static void turnOn(Context ctx, boolean record) {
		if (VpnControl.isRunning()) {
			VpnControl.stop(ctx);
		}
		if (AppOptions.isMobileDataOff(ctx)) {
			NetworkToggles.setMobileDataEnabled(true, record);
		}
		if (AppOptions.isWifiOff(ctx)) {
			NetworkToggles.setWifiEnabled(true, record);
		}
		if (AppOptions.isAutoSyncOff(ctx)) {
			NetworkToggles.setAutoSync(true, record);
		}
		AppContext.getInstance().getBoostFactor().update(ctx);
	}

	/** A listed app came to (true) or left (false) the front: data off while it is there. */
	public static void setBlacklistActive(Context ctx, boolean active) {
		if (!PrefWnd.isEnabled(ctx)) {
			return;
		}
		if (active) {
			turnOff(ctx, true);
		} else if (PowerSaveUtils.isScreenOn()) {
			turnOn(ctx, true);
		}
	}

	public static void setStayAwake(Context ctx, boolean on) {
		stayAwake = on;
		applyStayAwake(ctx);
	}

	public static void clearStayAwake(Context ctx) {
		setStayAwake(ctx, false);
	}

	/** Holds a screen wake lock while stay-awake is on and the charger is the chosen power source. */
	private static void applyStayAwake(Context ctx) {
		final int type = BatteryInfo.getChargerType();
		final int src = PrefWnd.isNightMode(ctx) ? PrefWnd.getNightPowerSource(ctx) : PrefWnd.getPowerSource(ctx);
		final boolean hold = stayAwake && type != 0 && (src == 3 || src == type);
		if (hold && stayAwakeLock == null) {
			stayAwakeLock = AppContext.getInstance().getPowerManager().newWakeLock(
					PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "MainRecv");
			stayAwakeLock.acquire();
			Logger2.log(ctx, "stay awake");
		} else if (!hold && stayAwakeLock != null) {
			stayAwakeLock.release();
			stayAwakeLock = null;
			Logger2.log(ctx, "stay awake released");
		}
	}

	/**
	 * Auto screen-off: once the proximity sensor has stayed covered for auto_screen_off_time (and,
	 * with the light check, the light reading is in), the device admin locks the screen.
	 */
	public static void startAutoScreenOff(Context ctx, AppContext app) {
		if (!PrefWnd.isAutoScreenOffEnabled(ctx) || autoScreenOff != null && autoScreenOff.enabled) {
			return;
		}
		final SensorController c = new SensorController();
		c.context = app;
		c.sensorRegistrar = new UpsideDownRotationHandler((byte) 0);
		c.handler = new UpdateHandler2(c, Looper.getMainLooper());
		c.sensorListener = new ProximitySensorHolder(app, new ProximityTimer(new TimerCallback(c)));
		if (c.sensorListener.listener == null) {
			Logger2.log(ctx, "auto scr off, no proximity sensor");
			return;
		}
		if (PrefWnd.isLightSensorEnabled(ctx)) {
			c.lightSensorHolder = new LightSensorReader(app);
			if (c.lightSensorHolder.lightSensor != null) {
				c.lightSensorHolder.lightSensor.register();
				c.lightSensorHolder.active = true;
			}
		}
		if (PrefWnd.isLandscapeCheckEnabled(ctx)) {
			// the upside-down check reads the orientation in degrees; each turn to another side is told
			if (orientation == null) {
				final RotationHandler rotated = new RotationHandler(app);
				orientation = new OrientationEventListener(app) {
					@Override
					public void onOrientationChanged(int degrees) {
						final AppContextEx ex = AppContext.getInstance().getContextEx();
						final int old = ex.orientation;
						ex.orientation = degrees;
						if (degrees != ORIENTATION_UNKNOWN && (old == ORIENTATION_UNKNOWN || (old + 45) / 90 % 4 != (degrees + 45) / 90 % 4)) {
							rotated.sendEmptyMessage(100);
						}
					}
				};
			}
			orientation.enable();
		}
		c.enabled = true;
		c.sensorListener.listener.register();
		c.sensorListener.enabled = true;
		autoScreenOff = c;
		Logger2.log(ctx, "auto scr off on");
	}

	public static void stopAutoScreenOff(AppContext app) {
		if (orientation != null) {
			orientation.disable();
		}
		if (autoScreenOff != null) {
			autoScreenOff.stop();
			autoScreenOff = null;
			Logger2.log(app, "auto scr off off");
		}
	}

	/** Rebuilds the status notification; changed is true when its colours or priority changed. */
	public static void refreshNotification(Context ctx, boolean changed) {
		if (PrefWnd.isEnabled(ctx) || PrefWnd.isShowStatusIcon(ctx)) {
			if (changed) {
				NotificationHelper.clearStatusNotification(ctx);
			}
			NotificationHelper.startAsyncRefresh(ctx);
		} else {
			NotificationHelper.clearStatusNotification(ctx);
		}
		StatusReceiverManager.getInstance().updateReceivers(ctx);
	}

	public static void refreshStatus(Context ctx, boolean changed) {
		NotificationHelper.startAsyncRefresh(ctx);
	}

	public static void refreshWidgets(Context ctx, boolean changed) {
		WidgetQuickButtonsProvider.updateAll(ctx);
	}

	/**
	 * Feeds a battery change to the history (plug 1, unplug 2, level 0x100), the battery and
	 * temperature alarms, the DashClock provider and the status listeners (event 20 level, 21
	 * plug, 23 other).
	 */
	private static void onBatteryChanged(Context ctx, Intent intent) {
		final AppContext app = AppContext.getInstance();
		final int scale = Math.max(1, intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100));
		final int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale;
		final int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
		final BatteryHistory history = app.getBatteryHistory();
		int code = 23;
		if (lastPlugged != -1 && (plugged != 0) != (lastPlugged != 0)) {
			history.recordEvent(plugged != 0 ? 1 : 2, level / 100f);
			code = 21;
		} else if (level != lastLevel) {
			history.recordEvent(0x100, level / 100f);
			code = 20;
		}
		final boolean plugChanged = lastPlugged != plugged;
		lastLevel = level;
		lastPlugged = plugged;
		if (plugChanged) {
			applyStayAwake(ctx);
		}
		app.getBatteryAlarms().onBatteryLevelChanged(ctx, level);
		if (intent.hasExtra(BatteryManager.EXTRA_TEMPERATURE)) {
			// tenths of a degree to hundredths
			app.getTempAlarms().onTemperatureChanged(ctx, intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) * 10);
		}
		DataProvider.notifyBatteryStateChanged(ctx);
		DontKillMeSrvc.notifyEvent(ctx, code);
		if (code != 23) {
			NotificationHelper.startAsyncRefresh(ctx);
			WidgetBatteryProvider.updateAll(ctx);
			WidgetProvider2x1.updateAll(ctx);
		}
	}
}

/*
 * Runs a foreground service that holds run-time registrations of the screen, battery and signal
 * broadcasts for MainRecv, listens for signal strength, and draws a full-screen colour overlay.
 * Every start intent goes through onStart: a CMD_OVERLAY code sets or removes the overlay using
 * EXTRA_COLOR, and then the ForegroundAppFinder is started or stopped according to
 * shouldKeepAlive. Other code sends commands through start and learns of events from notifyEvent
 * broadcasts; getEventCode reads the code from either kind of intent. onDestroy undoes the
 * overlay, the finder, the signal listener and the receiver that onCreate and onStart set up.
 */
package com.lorsaza.gphone.aDataOnOff.bgsrvc;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.lorsaza.gphone.aDataOnOff.srvc.MainRecv;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import unnamed.AppBlacklist;
import unnamed.DontKillMeHandler;
import unnamed.ForegroundAppFinder;
import unnamed.ForegroundService;
import unnamed.HandlerLogger;
import unnamed.KeepAliveRunnable;
import unnamed.Logger2;
import unnamed.NotificationHelper;
import unnamed.ScreenFilterPrefs;
import unnamed.SignalStrengthListener;

/**
 * Keep-alive service. In the foreground, it holds the run-time registrations of the screen, battery
 * and signal broadcasts (handled by MainRecv), follows the app in front for the black list and the
 * screen filter, and draws the screen-filter overlay. It tells the status views about events with
 * srvc.NotifyAction broadcasts carrying an event code.
 */
public final class DontKillMeSrvc extends ForegroundService {
	public static final String ACTION_NOTIFY = "com.lorsaza.gphone.aDataOnOff.srvc.NotifyAction";
	/**
	 * The same key carries the command code on intents sent to this service and the event code on
	 * NotifyAction broadcasts.
	 */
	public static final String EXTRA_CODE = DontKillMeSrvc.class.getName() + ".code";
	static final String EXTRA_COLOR = DontKillMeSrvc.class.getName() + ".color";
	/** Command that shows (colour) or hides (0) the screen-filter overlay. */
	static final int CMD_OVERLAY = 50;
	/** Packages in front of which the overlay hides, as they refuse taps under overlays. */
	private static final Set<String> OVERLAY_FREE = new HashSet<String>(Arrays.asList(
			"com.android.packageinstaller", "com.google.android.packageinstaller",
			"com.android.permissioncontroller", "com.google.android.permissioncontroller"));

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
	 * service.
	 */
	private final MainRecv receiver = new MainRecv();
	private SignalStrengthListener signalListener;
	private DontKillMeHandler handler;
	private View overlay;

	public DontKillMeSrvc() {
		// Set in the constructor so the flag is already in place before the base class's onCreate
		// and onStart run.
		restartSticky = true;
	}

	/**
	 * The extras are copied first, so cmd always overrides any EXTRA_CODE inside them. A Throwable
	 * from startService is logged, not rethrown, so callers such as receivers are not interrupted.
	 */
	public static void start(Context ctx, int cmd, Bundle extras, Intent unused) {
		final Intent intent = new Intent(ctx, DontKillMeSrvc.class);
		if (extras != null) {
			intent.putExtras(extras);
		}
		intent.putExtra(EXTRA_CODE, cmd);
		try {
			ctx.startService(intent);
		} catch (Throwable e) {
			Logger2.log(ctx, "start srvc", e);
		}
	}

	/** The code of a NotifyAction broadcast or of a command; -1 when there is none. */
	public static int getEventCode(Intent intent) {
		// The system can deliver a null intent when it restarts a sticky service; the null check
		// returns -1 for that case, and -1 is also returned when the extra is missing.
		return intent == null ? -1 : intent.getIntExtra(EXTRA_CODE, -1);
	}

	public static void notifyEvent(Context ctx, int code) {
		final Intent intent = new Intent(ACTION_NOTIFY);
		// setPackage limits the broadcast to receivers in this app.
		intent.setPackage(ctx.getPackageName());
		intent.putExtra(EXTRA_CODE, code);
		ctx.sendBroadcast(intent);
	}

	/** The app in front matters: the black list is active or the screen filter is on. */
	public static boolean shouldKeepAlive(Context ctx) {
		return AppBlacklist.getInstance(ctx).isActive() || ScreenFilterPrefs.isEnabled(ctx, 1);
	}

	public static boolean shouldRun(Context ctx) {
		return true;
	}

	public static boolean isForegroundPackage(DontKillMeSrvc srvc, String pkg) {
		// A null package gives false; otherwise the result is true only for the installer and
		// permission-controller packages in OVERLAY_FREE.
		return pkg != null && OVERLAY_FREE.contains(pkg);
	}

	@Override
	public void onCreate() {
		setForeground(NotificationHelper.NOTY_ID_SVC, NotificationHelper.buildWaitingNotification(this));
		super.onCreate();
		handler = new DontKillMeHandler(this, (byte) 0);
		// KeepAliveRunnable runs once, 1000 ms after creation, on the main thread's looper.
		new Handler().postDelayed(new KeepAliveRunnable(this), 1000);
		final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction(MainRecv.ACTION_SIGNAL);
		// SCREEN_ON, SCREEN_OFF and BATTERY_CHANGED reach only receivers registered at run time,
		// so the service keeps this registration for its whole life.
		registerReceiver(receiver, filter);
		signalListener = new SignalStrengthListener((byte) 0);
		// onDestroy passes LISTEN_NONE through the same helper to stop these callbacks.
		listenSignal(PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		Logger2.log(this, "srvc created");
	}

	private void listenSignal(int events) {
		// A failure to get the telephony service or to listen is logged and not rethrown, so the
		// service still starts.
		try {
			((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(signalListener, events);
		} catch (Throwable e) {
			Logger2.log(this, "listen signal", e);
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// getEventCode copes with a null intent, so a sticky restart skips the overlay step and
		// goes straight to the finder check.
		if (getEventCode(intent) == CMD_OVERLAY) {
			setOverlay(intent.getIntExtra(EXTRA_COLOR, 0));
		}
		final ForegroundAppFinder finder = ForegroundAppFinder.getInstance();
		// The check is repeated on every start. After changing the black list or the filter
		// setting, a caller only needs to call start for the finder to follow.
		if (shouldKeepAlive(this)) {
			finder.start(this, new HandlerLogger(handler));
		} else {
			finder.stop();
		}
	}

	private void setOverlay(int argb) {
		final WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		try {
			// A colour of 0 removes the overlay. A second 0 when no overlay is shown does nothing.
			if (argb == 0) {
				if (overlay != null) {
					wm.removeView(overlay);
					overlay = null;
				}
				return;
			}
			// The view is added once and only recoloured on later calls, so repeated colours never
			// stack windows. From API 26 only TYPE_APPLICATION_OVERLAY is allowed for app
			// overlays. The not-focusable and not-touchable flags let touches pass through to the
			// apps beneath, and the translucent format lets the alpha of argb tint the screen.
			if (overlay == null) {
				overlay = new View(this);
				final WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
						Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
								: WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
								| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
						PixelFormat.TRANSLUCENT);
				wm.addView(overlay, lp);
			}
			overlay.setBackgroundColor(argb);
		} catch (Throwable e) {
			Logger2.log(this, "screen filter overlay", e);
			// The reference is dropped after a failure, so the next call to setOverlay tries
			// addView again.
			overlay = null;
		}
	}

	@Override
	public void onDestroy() {
		// Tears down in reverse of setup. unregisterReceiver throws IllegalArgumentException if
		// the receiver was never registered, so that exception is swallowed and super.onDestroy
		// still runs.
		setOverlay(0);
		ForegroundAppFinder.getInstance().stop();
		listenSignal(PhoneStateListener.LISTEN_NONE);
		try {
			unregisterReceiver(receiver);
		} catch (Throwable e) {
		}
		super.onDestroy();
	}
}

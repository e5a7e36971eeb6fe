/*
 * Base Application that keeps a static instance, tracks foreground session time, and fans
 * configuration, memory-trim, session and crash events out to registered EventListenerBase
 * listeners. Listeners are always read through getListeners, which copies the set under its lock.
 * onCreate needs attachBaseContext to have set isMainProcess first. It then initialises the
 * provider and resources, and in the main process restores session figures from the "_base_sess"
 * preferences. A session unfinished for 30 minutes or more is folded into the running average.
 * saveSession stores the counters and a wall-clock end time, which the next onCreate compares
 * against.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.StrictMode;
import android.os.SystemClock;
import android.os.UserManager;
import android.support.v4.util.ArraySet;

import com.lorsaza.gphone.base.content.blAppInitProvider;

import java.lang.reflect.Method;
import java.util.Locale;

public abstract class BaseApplication extends Application {
	protected boolean initialized;
	private static long lastCrashTime;
	private static BaseApplication instance;
	public boolean isMainProcess;
	private final ArraySet<EventListenerBase> listeners = new ArraySet<EventListenerBase>();
	/**
	 * 30 minutes in milliseconds: 30 × 60 × 1000 = 1,800,000.
	 */
	private static final long SAVE_SESS_INTERVAL = (30 * 60 * 1000);
	private static final String PREF_KEY = "_base_sess";
	public int sessionCount;
	protected long sessionTime;
	public long averageSession;
	private long lastSessionEnd;
	public long totalForeground;
	long foregroundStart;
	int launchCount;
	private Configuration lastConfig;

	/**
	 * Sets the instance under the class lock; attachBaseContext only assigns it again when it is
	 * still null.
	 */
	public BaseApplication() {
		synchronized (BaseApplication.class) {
			instance = this;
			initialized = false;
		}
	}

	private void recordSession() {
		// Incremental average over at most the last 10 sessions.
		final int maxSamples = 10;
		// Example: sessionCount 3, averageSession 60000, sessionTime 30000 gives lastSize 3 and
		// (180000 + 30000) / 4 = 52500. From 10 sessions on, lastSize stays 10, so each new
		// session weighs 1/11.
		int lastSize = Math.min(sessionCount, maxSamples);
		averageSession = (averageSession * lastSize + sessionTime)
				/ (lastSize + 1);
		sessionCount++;
		// Pulls the count back just before it would overflow; it stays above 10, so lastSize
		// remains capped.
		if (sessionCount == Integer.MAX_VALUE) {
			sessionCount = Integer.MAX_VALUE - 10;
		}

		notifySessionEnded();

		// Both counters restart at zero, so the next session accumulates from scratch.
		sessionTime = 0;
		totalForeground = 0;
		System.gc();
	}

	static void reportCrash(Thread thread, Throwable ex, boolean uncaught) {
		String threadName;
		// A null thread is reported as "null" and a thread with no name as "none", so the message
		// is never built from a null.
		if (thread == null) {
			threadName = "null";
		} else {
			threadName = thread.getName();
		}
		if (threadName == null) {
			threadName = "none";
		}
		BaseApplication ctx = BaseApplication.getInstance();
		final String msg = "crash, thread=" + threadName;

		Logger2.log(ctx, msg, ex, uncaught);
	}

	private void saveSession() {
		PrefsEditor prefs = PreferenceCache.getPreferences(this, PREF_KEY);
		prefs.putInt("sess_c", sessionCount);
		prefs.putLong("sess_at", averageSession);
		prefs.putLong("sess_ct", sessionTime);
		// Wall-clock time is saved because onCreate compares it with System.currentTimeMillis()
		// after a process restart.
		lastSessionEnd = System.currentTimeMillis();
		prefs.putLong("time", lastSessionEnd);
		prefs.commit();
	}

	@SuppressLint("ObsoleteSdkInt")
	public static boolean hasApi14() {
		return (android.os.Build.VERSION.SDK_INT >= 14);
	}

	public static BaseApplication getInstance() {
		synchronized (BaseApplication.class) {
			return instance;
		}
	}

	@Override
	public void attachBaseContext(Context baseContext) {
		if (instance == null) {
			synchronized (BaseApplication.class) {
				if (instance == null) {
					instance = this;
				}
			}
		}
		super.attachBaseContext(baseContext);
		// Computed here because onCreate reads isMainProcess right away.
		isMainProcess = ProcessUtils.isMainProcess(this);
		MultiProcessProvider.initAuthority(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (lastConfig != null && newConfig != null) {
			int diff = lastConfig.diff(newConfig);
			// Only a density or smallest-screen-size difference reloads display metrics; other
			// changes leave them as they are.
			if (diff != 0
					&& ((diff & ActivityInfo.CONFIG_DENSITY) != 0 ||
					(diff & ActivityInfo.CONFIG_SMALLEST_SCREEN_SIZE) != 0)) {
				DisplayUtils.reloadMetrics(this);
			}
		}
		super.onConfigurationChanged(newConfig);

		Locale oldLoc = (lastConfig == null ? null : LocaleManager.getLocaleFromConfig(lastConfig));
		Locale newLoc = (newConfig == null ? null : LocaleManager.getLocaleFromConfig(newConfig));
		Integer oldOrientation = (lastConfig == null ? null : lastConfig.orientation);
		Integer newOrientation = (newConfig == null ? null : newConfig.orientation);
		// A copy is kept so the next call diffs against this snapshot.
		lastConfig = (newConfig == null ? null : new Configuration(newConfig));

		EventListenerBase[] listeners = getListeners();
		if (listeners != null) {
			for (EventListenerBase evt : listeners) {
				// Every configuration change reaches each listener's onFinish before the locale
				// and orientation checks.
				evt.onFinish();
			}
		}

		// A change counts when one side is null and the other isn't, or when both are set and
		// differ; both null clears nothing.
		if (oldLoc == null && newLoc != null ||
				oldLoc != null && newLoc == null ||
				(oldLoc != null && !oldLoc.equals(newLoc))) {
			clearLocaleCaches(newLoc);
		}

		if (oldOrientation == null && newOrientation != null ||
				oldOrientation != null && newOrientation == null ||
				(oldOrientation != null && !oldOrientation.equals(newOrientation))) {
			// A change to a null orientation is detected but not dispatched.
			if (newOrientation != null) {
				dispatchTrim(newOrientation);
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (!isMainProcess) {
			blAppInitProvider.forceInitialize(this);
		}
		// If initialisation fails, onCreate returns early and everything below, including session
		// restore and receivers, is skipped.
		if (!blAppInitProvider.ensureInitialized(this)) {
			return;
		}
		if (getResources() == null) {
			// Without resources the process cannot continue, so it is killed rather than left half
			// set up.
			ProcessUtils.killProcess();
			return;
		}
		lastConfig = new Configuration(getResources().getConfiguration());
		LocaleManager.refreshLocale(this);

		if (isMainProcess) {
			ProcessInit.init(this);

			// Touch UserManager through reflection on these API levels.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 &&
					android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
				// Any failure of the reflective call is swallowed, so startup goes on regardless.
				try {
					Method method = UserManager.class.getDeclaredMethod("get", Context.class);
					method.invoke(null, this);
				} catch (NoSuchMethodException ignored) {
				} catch (Throwable ignored) {
				}
			}
		} else {
			Logger2.log(this, "bg app created");
		}

		DisplayUtils.loadMetrics(this);

		// Start the background loader once if nothing is loaded yet.
		PackageSignatureCache signatureCache = PackageSignatureCache.getInstance();
		// Double-checked under the cache's lock, so at most one loader thread starts even if
		// several callers race here.
		if (signatureCache.signature == null) {
			synchronized (signatureCache.lock) {
				if (signatureCache.signature == null) {
					signatureCache.loaderThread = new ContextThread(signatureCache, this);
					signatureCache.loaderThread.start();
				}
			}
		}

		// Activity lifecycle callbacks need API 14, and session statistics are only kept in the
		// main process.
		if (isMainProcess && hasApi14()) {
			PrefsEditor prefs = PreferenceCache.getPreferences(this, PREF_KEY);
			sessionCount = prefs.getInt("sess_c", 0);
			averageSession = prefs.getLong("sess_at");
			sessionTime = prefs.getLong("sess_ct");
			lastSessionEnd = prefs.getLong("time");
			// Example: saved sessionTime 120000 and last end 40 minutes ago: 2,400,000 ≥
			// 1,800,000, so the session is recorded and the reset values saved. After only 10
			// minutes it is left open and keeps growing.
			if (sessionTime != 0 &&
					SAVE_SESS_INTERVAL <= System.currentTimeMillis() - lastSessionEnd) {
				recordSession();
				saveSession();
			}

			ActivityTracker al = new ActivityTracker(this);
			registerActivityLifecycleCallbacks(al);
		}

		IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
		registerReceiver(new TimeZoneReceiver(this), filter);

		SharedLogHolder.getInstance().startDetector();
	}

	@Override
	public void onTrimMemory(int level) {
		// UI_HIDDEN is not logged; every other level is logged by name or as TRIM_UNKNOWN with its
		// number.
		if (level != TRIM_MEMORY_UI_HIDDEN) {
			final String levelStr;

			switch (level) {
				case TRIM_MEMORY_BACKGROUND:
					levelStr = "TRIM_MEMORY_BACKGROUND";
					break;
				case TRIM_MEMORY_COMPLETE:
					levelStr = "TRIM_MEMORY_COMPLETE";
					break;
				case TRIM_MEMORY_MODERATE:
					levelStr = "TRIM_MEMORY_MODERATE";
					break;
				case TRIM_MEMORY_RUNNING_CRITICAL:
					levelStr = "TRIM_MEMORY_RUNNING_CRITICAL";
					break;
				case TRIM_MEMORY_RUNNING_LOW:
					levelStr = "TRIM_MEMORY_RUNNING_LOW";
					break;
				case TRIM_MEMORY_RUNNING_MODERATE:
					levelStr = "TRIM_MEMORY_RUNNING_MODERATE";
					break;
				case TRIM_MEMORY_UI_HIDDEN:
					levelStr = "TRIM_MEMORY_UI_HIDDEN";
					break;
				default:
					levelStr = "TRIM_UNKNOWN(" + level + ")";
			}
			Logger2.log(this, levelStr);
		}

		super.onTrimMemory(level);
		EventListenerBase[] listeners = getListeners();
		if (listeners != null) {
			for (EventListenerBase evt : listeners) {
				// Listeners get every level, including UI_HIDDEN.
				evt.onProgress(level);
			}
		}
	}

	@Override
	public void setTheme(int resId) {
		// A failure to apply the theme is swallowed instead of crashing the caller.
		try {
			super.setTheme(resId);
		} catch (Throwable ignored) {
		}
	}

	public final long getSessionTime() {
		// foregroundStart of 0 means no foreground interval is open, and the stored total is
		// returned unchanged.
		if (foregroundStart != 0) {
			// Uses elapsedRealtime, so wall-clock changes don't distort the total; a negative
			// difference is ignored. Example: start 5000, now 8000 adds 3000 to both counters and
			// moves the mark to now, so the same span is never counted twice.
			long time = SystemClock.elapsedRealtime() - foregroundStart;
			if (time >= 0) {
				sessionTime += time;
				totalForeground += time;
				foregroundStart = SystemClock.elapsedRealtime();
			}
		}
		return sessionTime;
	}

	public void notifySessionEnded() {
		EventListenerBase[] listeners = getListeners();
		if (listeners != null) {
			for (EventListenerBase evt : listeners) {
				evt.onStart();
			}
		}
	}

	public final long getTotalTime() {
		// Folds the open foreground interval in first, so the total is current.
		getSessionTime(); // normalizar totalForeground
		return totalForeground;
	}

	public void dispatchTrim(int orientation) {
		getListeners();

	}

	public final void addListener(EventListenerBase listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public void resetTextCaches(String langsInvolved) {
		DateRange.start = null;
		DateRange.end = null;
		getListeners();

	}

	public final void handleCrash(Thread Thread, Throwable ex) {
		long currentTime = System.currentTimeMillis();
		long prevLastCrashTime = lastCrashTime;
		lastCrashTime = currentTime;
		// 10 minutes = 600,000 ms. The timestamp is updated even when the report is skipped.
		// Example: crashes at 0, 5 and 14 minutes report only the first, because each later one is
		// under 10 minutes after the previous crash. The first crash after start is always
		// reported, since lastCrashTime starts at 0.
		if (currentTime >= prevLastCrashTime + 10 * 60 * 1000) {
			reportCrash(Thread, ex, false);
		}
		// Listeners are told of every crash, rate-limited or not.
		EventListenerBase[] listeners = getListeners();
		if (listeners != null) {
			for (EventListenerBase evt : listeners) {
				evt.onError(Thread, ex);
			}
		}
	}

	public abstract void onCrash(Throwable ex);

	public void clearLocaleCaches(Locale newLoc) {
		// Drops the locale-dependent formatters and collators held in FormatUtils after a locale
		// change.
		FormatUtils.bytesFormat = null;
		FormatUtils.kbFormat = null;
		FormatUtils.decimalFormat = null;
		FormatUtils.collator = null;
		FormatUtils.rtlCollator = null;
		getListeners();

	}

	// Returns a snapshot of the registered listeners, or null if there are none.
	final EventListenerBase[] getListeners() {
		// The copy is made under the lock, so callers iterate without holding it and a listener
		// added during dispatch cannot disturb the loop. Callers must check for null.
		synchronized (listeners) {
			if (listeners.size() == 0) {
				return null;
			}
			EventListenerBase[] listeners2 = new EventListenerBase[listeners
					.size()];
			listeners2 = listeners.toArray(listeners2);
			return listeners2;
		}
	}

	public abstract boolean isAppReady();

	/**
	 * Ad consent is asked only where ads can show at all.
	 */
	public boolean skipAdConsent() {
		AppPrefs prefs = AppPrefs.getInstance();
		// Returns true when ads are switched off or the app is purchased.
		return !prefs.showAds || prefs.purchased;
	}

	/**
	 * The last activity is gone: the session so far is saved, and is folded into the average
	 * when the next start comes 30 minutes or more later.
	 */
	public void unregisterListeners() {
		// Folds the open foreground interval in before saving, so the stored sessionTime is up to
		// date.
		getSessionTime();
		saveSession();
	}

	public void disableStrictMode() {
		// Applies only to the calling thread's policy.
		StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
	}

	public final boolean isInitialized() {
		return initialized;
	}

}

/*
 * Sends diagnostic breadcrumbs and caught exceptions to Crashlytics, but only while the static
 * switch is on. Any error raised by the reporting itself is swallowed.
 */
package unnamed;

import android.content.ComponentName;

import com.crashlytics.android.core.CrashlyticsCore;

public final class CrashLogger {

	/**
	 * Starts false, so every method does nothing until a caller sets it.
	 */
	public static boolean enabled = false;

	private static void log(String step) {
		if (enabled) {
			try {
				CrashlyticsCore.getInstance().log(step);
			} catch (Throwable ignored) {
			}
		}
	}

	/**
	 * Logs the failing thread's name and the exception text, then the top activity's component
	 * when the application instance exists.
	 */
	static void logThreadException(Thread thread, Throwable t) {
		if (enabled) {
			String threadName;
			if (thread == null) {
				threadName = "null";
			} else {
				threadName = thread.getName();
			}
			// A null Thread logs as "null", while a thread whose name is null logs as "none".
			log("thread=" + (threadName == null ? "none" : threadName) + ", ex=" + t.toString());
			BaseApplication app = BaseApplication.getInstance();
			if (app != null) {
				try {
					// The lookup is wrapped on its own, so a failure here still leaves the first
					// breadcrumb logged.
					ComponentName top = TaskUtil.getTopActivity(app);
					log(new StringBuilder("top activity=").append(top == null ? "null" : top.toShortString())
							.toString());
				} catch (Throwable ignored) {
				}
			}
		}
	}

	public static void logException(Throwable t) {
		boolean on = enabled;
		try {
			if (on) {
				CrashlyticsCore.getInstance().logException(t);
			}
		} catch (Throwable ignored) {
		}
	}
}

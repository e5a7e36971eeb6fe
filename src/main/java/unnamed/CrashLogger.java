package unnamed;

import android.content.ComponentName;

import com.crashlytics.android.core.CrashlyticsController;
import com.crashlytics.android.core.CrashlyticsController$9;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Logger;

import java.util.Date;

/**
 * Sends steps and exceptions to Crashlytics only while enabled. Failures inside the Crashlytics
 * calls are swallowed.
 */
public final class CrashLogger {

	public static boolean enabled = false;

	private static void log(String step) {
		if (enabled) {
			try {
				CrashlyticsCore.getInstance().羇(step);
			} catch (Throwable ignored) {
			}
		}
	}

	static void logThreadException(Thread thread, Throwable t) {
		if (enabled) {
			String threadName;
			// A null thread is logged as "null", and a thread without a name as "none".
			if (thread == null) {
				threadName = "null";
			} else {
				threadName = thread.getName();
			}
			log("thread=" + (threadName == null ? "none" : threadName) + ", ex=" + t.toString());
			MainApp app = MainApp.getInstance();
			if (app != null) {
				// Looking up the top activity may fail. That failure is dropped, so the exception
				// line above remains recorded.
				try {
					ComponentName top = TaskUtil.getTopActivity(app);
					log(new StringBuilder("top activity=").append(top == null ? "null" : top.toShortString())
							.toString());
				} catch (Throwable ignored) {
				}
			}
		}
	}

	public static void logException(Throwable t) {
		// The flag is read once, so a change during the call does not affect this call.
		boolean on = enabled;
		try {
			if (on) {
				CrashlyticsCore core = CrashlyticsCore.getInstance();
				if (!core.ఫ && CrashlyticsCore.ァ()) {
					if (t == null) {
						Logger logger = Fabric.getLogger();
						// Priority 5 is Android's warning level. A null exception is reported in
						// the log, not queued.
						logger.log(5, "CrashlyticsCore", "Crashlytics is ignoring a request to log a null exception.");
					} else {
						// queue the non-fatal exception on the controller's executor
						CrashlyticsController controller = core.鬖;
						Thread thread = Thread.currentThread();
						Date date = new Date();
						controller.鱈.羇(new CrashlyticsController$9(controller, date, thread, t));
					}
				}
			}
		} catch (Throwable ignored) {
		}
	}
}

/*
 * Crash-reporting callback that, when the previous run ended in a crash, writes a fixed message
 * through Logger2.
 */
package unnamed;

import com.crashlytics.android.core.CrashlyticsListener;

public final class CrashLogListener implements CrashlyticsListener
{
	@Override public final void crashlyticsDidDetectCrashDuringPreviousExecution() {
		final String msg = "a crash detected during previous execution";
		Logger2.log(BaseApplication.getInstance(), msg);
	}
}

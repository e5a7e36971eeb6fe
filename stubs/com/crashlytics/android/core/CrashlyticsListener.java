// Stand-in for Crashlytics' CrashlyticsListener.
package com.crashlytics.android.core;

public interface CrashlyticsListener {
	void crashlyticsDidDetectCrashDuringPreviousExecution();
}

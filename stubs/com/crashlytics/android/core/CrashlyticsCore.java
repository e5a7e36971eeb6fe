// Stand-in for Crashlytics' CrashlyticsCore. Crash reporting is not rebuilt: log lines and
// exceptions it is given are not sent anywhere.
package com.crashlytics.android.core;

public final class CrashlyticsCore {
	private static final CrashlyticsCore instance = new CrashlyticsCore();

	private CrashlyticsCore() {
	}

	public static CrashlyticsCore getInstance() {
		return instance;
	}

	public void log(String msg) {
	}

	public void logException(Throwable throwable) {
	}
}

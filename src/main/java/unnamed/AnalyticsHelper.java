/*
 * Sends screen and event reports to Firebase Analytics. getAnalytics lazily creates one shared
 * instance and, on each call once it exists, refreshes bucketed user properties from session data
 * and install time. logScreen and logEvent skip reporting when getAnalytics returns null, and each
 * report call sits in its own catch-all.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsHelper {
	AnalyticsHelper() {
	}

	private static volatile FirebaseAnalytics instance;

	private static FirebaseAnalytics getAnalytics(Context ctx) {
		if (instance == null) {
			synchronized (AnalyticsHelper.class) {
				if (instance == null) {
					try {
						instance = FirebaseAnalytics.getInstance(ctx.getApplicationContext());
					} catch (Throwable ignored) {
						return null;
					}
				}
			}
		}

		if (instance != null) {
			BaseApplication app = BaseApplication.getInstance();
			if (app != null) {
				FirebaseAnalytics analytics = instance;
				if (BaseApplication.hasApi14()) {
					long avgSess = app.averageSession;
					if (avgSess >= 5000L) {
						// Rounds the average session up to 30-second buckets: 45000 ms gives
						// ceil(1.5) = 2. Averages under 5000 ms set nothing.
						analytics.setUserProperty("sess_time_30s",
								Long.toString((long) Math.ceil(avgSess
										/ 30000.0)));
					}
					int sessCnt = app.sessionCount;
					if (sessCnt > 0) {
						// The session count goes in buckets of 20, rounded up, so 41 sessions give
						// "3".
						analytics.setUserProperty("sess_cnt_20",
								Long.toString((long) Math.ceil(sessCnt / 20D)));
					}
				}
				long iTime = AppPackageInfo.getFirstInstallTime(app);
				if (iTime != 0) {
					long deltaTime = System.currentTimeMillis();
					// A clock earlier than the install time counts as zero elapsed, so the
					// property becomes "0" rather than a negative week count.
					deltaTime = deltaTime > iTime ? (deltaTime - iTime) : 0;
					// 6.048E8 ms is one week
					analytics.setUserProperty("install_weeks", Long.toString((long) Math
							.ceil(deltaTime / 6.048E8)));
				}
			}
		}

		return instance;
	}

	public static void logScreen(Context ctx, String screen) {
		FirebaseAnalytics analytics = getAnalytics(ctx);
		if (analytics != null) {
			try {
				if (ctx instanceof Activity) {
					analytics.setCurrentScreen((Activity) ctx, screen, null);
				}
			} catch (Throwable ignored) {
			}

			try {
				Bundle obj = new Bundle();
				obj.putString("name", screen);
				analytics.logEvent("ga_screen", obj);
			} catch (Throwable ignored) {
			}
		}
	}

	public static void logEvent(Context ctx, String category, String action,
                                String label, Long value) {
		FirebaseAnalytics analytics = getAnalytics(ctx);
		if (analytics != null) {
			try {
				Bundle obj = new Bundle();
				obj.putString("category", category);
				// A null action or label becomes an empty string and a null value becomes 0. The
				// category is passed through as given.
				obj.putString("action", action == null ? "" : action);
				obj.putString("label", label == null ? "" : label);
				obj.putLong("value", value == null ? 0 : value);
				analytics.logEvent("ga_event", obj);
			} catch (Throwable ignored) {
			}
		}
	}
}

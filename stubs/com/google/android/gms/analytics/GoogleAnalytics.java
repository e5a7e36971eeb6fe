// Stand-in for Google Analytics v4's GoogleAnalytics. The analytics service is not rebuilt:
// trackers keep their fields and drop their hits, activity reports do nothing.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public final class GoogleAnalytics {
	private static GoogleAnalytics instance;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Tracker newTracker(String trackingId) {
		final Tracker tracker = new Tracker();
		tracker.set("&tid", trackingId);
		return tracker;
	}

	public void reportActivityStart(Activity activity) {
	}

	public void reportActivityStop(Activity activity) {
	}
}

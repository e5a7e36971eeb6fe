// Stand-in for Firebase Analytics. The analytics service is not rebuilt: events, screens and
// user properties it is given go nowhere.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {
	private static FirebaseAnalytics instance;

	private FirebaseAnalytics() {
	}

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new FirebaseAnalytics();
		}
		return instance;
	}

	public void setUserProperty(String name, String value) {
	}

	public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
	}

	public void logEvent(String name, Bundle params) {
	}
}

/*
 * Forwards an Activity's start and stop lifecycle events to the shared analytics object, passing
 * along the screen name fixed at construction so that each start is reported as a view of that
 * screen.
 */
package com.lorsaza.gphone.base.util;

import android.app.Activity;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

/*package*/ final class blGoogleAnalytics4$ActivityLifecycleObserver implements LifecycleObserver {
	private blGoogleAnalytics4 analytics;
	private String screenName;

	blGoogleAnalytics4$ActivityLifecycleObserver(blGoogleAnalytics4 analytics, String screenName) {
		this.analytics = analytics;
		this.screenName = screenName;
	}
	
	/**
	 * Forwards only when the lifecycle source is an Activity.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public final void OnStart(LifecycleOwner param) {
		if (param instanceof Activity) {
			analytics.onActivityStart((Activity) param, screenName);
		}
	}
	
	/**
	 * Stop is forwarded without the screen name; lifecycle owners that are not Activities are
	 * ignored here too, as on start.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	public final void OnStop(LifecycleOwner param) {
		if (param instanceof Activity) {
			analytics.onActivityStop((Activity) param);
		}
	}
}

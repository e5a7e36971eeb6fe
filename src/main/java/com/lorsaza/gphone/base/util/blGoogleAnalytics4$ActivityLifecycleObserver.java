package com.lorsaza.gphone.base.util;

import android.app.Activity;

import unnamed.LifecycleEvent;
import unnamed.LifecycleObserver;
import unnamed.OnLifecycleEvent;
import unnamed.ResultProvider;

/*package*/ final class blGoogleAnalytics4$ActivityLifecycleObserver implements LifecycleObserver {
	private blGoogleAnalytics4 analytics;
	private String screenName;
	
	/**
	 * Forwards only when the lifecycle source is an Activity. analytics must be set before the
	 * first event arrives.
	 */
	@OnLifecycleEvent(LifecycleEvent.ON_START)
	public final void OnStart(ResultProvider param) {
		if (param instanceof Activity) {
			analytics.onActivityStart((Activity) param, screenName);
		}
	}
	
	@OnLifecycleEvent(LifecycleEvent.ON_STOP)
	public final void OnStop(ResultProvider param) {
		if (param instanceof Activity) {
			analytics.onActivityStop((Activity) param);
		}
	}
}

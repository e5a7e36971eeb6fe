/*
 * Lazily creates one shared analytics tracker from the application context. getTracker uses
 * double-checked locking on the class, so concurrent first callers all receive the same instance.
 */
package unnamed;

import android.content.Context;

import com.lorsaza.gphone.base.util.blGoogleAnalytics4;

public final class GoogleAnalyticsTracker extends blGoogleAnalytics4
{
	public static GoogleAnalyticsTracker getTracker() {
		if (sInstance == null){
			synchronized (GoogleAnalyticsTracker.class){
				if (sInstance == null){
					sInstance = new GoogleAnalyticsTracker(AppContext.getContext());
				}
			}
		}
		return sInstance;
	}
	
	private GoogleAnalyticsTracker(Context context){
		super(context);
	}
	
	/**
	 * volatile lets the unlocked null check in getTracker see only a fully constructed instance.
	 */
	private static volatile GoogleAnalyticsTracker sInstance;
}

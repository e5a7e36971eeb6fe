/*
 * Immutable holder of an application context, a string and an optional Integer, all set once at
 * construction.
 */
package unnamed;

import android.content.Context;

public final class AppContextInfo {

	public AppContextInfo(Context context, String adUnitId,
			Integer widgetId) {
		// Keeps the application context instead of the one passed in; a null context throws here.
		this.context = context.getApplicationContext();
		this.hostPackageName = adUnitId;
		this.instanceId = widgetId;
	}

	public final Context context;
	public final String hostPackageName;
	public final Integer instanceId;

}

/*
 * Watches the mobile data setting through one ContentObserver whose callbacks run on the main
 * looper. Subclasses react in onSettingsChanged. register clears cachedEnabled so the next read is
 * fresh. unregister removes the observer from every URI registered for it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

public abstract class SettingsObserver {
	protected Context context;
	final ContentObserver observer;
	Boolean cachedEnabled;

	SettingsObserver(Context appContext) {
		context = appContext;
		observer = new SettingsObserver2(this, new Handler(
				Looper.getMainLooper()));
	}

	public abstract void onSettingsChanged();

	@SuppressLint("NewApi")
	final void register() {
		cachedEnabled = null;
		ContentResolver c = context.getContentResolver();
		Uri uri;
		// API 21+ also watches the key with suffixes "0" and "1". API 17+ reads it from
		// Settings.Global; older versions read Settings.Secure.
		if (Build.VERSION.SDK_INT >= 17) {
			if (Build.VERSION.SDK_INT >= 21) {
				c.registerContentObserver(
						Settings.Global.getUriFor(MobileDataSettings.mobileDataKey + "0"),
						false, observer);
				c.registerContentObserver(
						Settings.Global.getUriFor(MobileDataSettings.mobileDataKey + "1"),
						false, observer);
			}
			uri = Settings.Global.getUriFor(MobileDataSettings.mobileDataKey);
		} else {
			uri = Settings.Secure.getUriFor(MobileDataSettings.mobileDataKey);
		}
		c.registerContentObserver(uri, false, observer);
	}

	final void unregister() {
		context.getContentResolver().unregisterContentObserver(observer);
	}
}

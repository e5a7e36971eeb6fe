/*
 * Watches the system screen brightness and brightness mode settings with a single ContentObserver
 * registered on both URIs, and subclasses react in onBrightnessChange. The observer's Handler uses
 * the main looper, so its callbacks run on the main thread.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Notify if brightness or brightness mode has any change
 */
abstract class BrightnessObserver {
	abstract public void onBrightnessChange();

	protected Context context;
	Integer lastBrightness;
	final ContentObserver observer = new SettingObserver(this, new Handler(Looper.getMainLooper()));

	BrightnessObserver(Context ctx) {
		context = ctx.getApplicationContext();
	}

	final void register() {
		// Cleared on each registration, so no value from an earlier registration carries over.
		lastBrightness = null;
		ContentResolver resolver = context.getContentResolver();
		resolver.registerContentObserver(
			Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), false, observer);
		resolver.registerContentObserver(Settings.System.getUriFor(
			Settings.System.SCREEN_BRIGHTNESS_MODE), false, observer);
	}

	final void unregister() {
		context.getContentResolver().unregisterContentObserver(observer);
	}
}

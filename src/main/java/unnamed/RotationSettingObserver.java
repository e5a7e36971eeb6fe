/*
 * Watches the accelerometer rotation setting and a rotation lock toggle setting with one content
 * observer built on a main-looper handler; subclasses implement onSettingChanged. register clears
 * the cached lock state, and unregister removes the observer from both settings.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

abstract class RotationSettingObserver {
	Boolean cachedLockState;
	final ContentObserver observer = new LicenseChangeObserver(this,
			new Handler(Looper.getMainLooper()));
	protected Context context;

	RotationSettingObserver(Context context) {
		super();
		// Keeping the application context avoids holding a shorter-lived context, such as an
		// activity, while the observer is registered.
		this.context = context.getApplicationContext();
	}

	final void register() {
		Context ctx = context;
		/*
		 * The cached state is unknown until the observer reports a change.
		 */
		cachedLockState = null;
		ContentResolver resolver = ctx.getContentResolver();
		resolver.registerContentObserver(
				Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
				false, observer);
		resolver.registerContentObserver(
				Settings.System
						.getUriFor("hide_rotation_lock_toggle_for_accessibility"),
				false, observer);
	}

	public abstract void onSettingChanged();

	final void unregister() {
		context.getContentResolver().unregisterContentObserver(observer);
	}
}

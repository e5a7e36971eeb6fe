/*
 * Watches the ringer mode through the RINGER_MODE_CHANGED broadcast and, from Lollipop on, through
 * a content observer on the global zen_mode setting. checkRingerMode calls the subclass's
 * onRingerModeChanged when the resolved mode differs from the stored ringerMode. register and
 * unregister must be called in pairs. Because register resets ringerMode to -1, the first check
 * after it reports a change for any resolved mode other than -1.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

abstract class RingerModeObserver {

	protected Context context;
	int ringerMode;
	private BroadcastReceiver ringerReceiver;
	private final ContentObserver zenModeObserver;

	RingerModeObserver(Context c) {
		zenModeObserver = new ChangeObserver(this, new Handler(Looper.getMainLooper()));
		// Keeping only the application context means the observer does not hold on to the caller's
		// activity.
		c = context = c.getApplicationContext();
		ringerMode = -1;
	}

	// A mode of -1 means the current ringer mode is read from the system first
	static void checkRingerMode(RingerModeObserver observer, int mode) {
		int currentMode = mode == -1 ? AppContext.getInstance().getAudioManager().getRingerMode() : mode;
		int state = RingerModeUtil.resolveRingerMode(observer.context, currentMode);
		if (observer.ringerMode != state) {
			observer.onRingerModeChanged();
		}
	}

	public abstract void onRingerModeChanged();

	final void register() {
		Context c = context;
		ringerMode = -1;
		// The receiver is created lazily and reused. unregister sets it to null, so the next
		// register creates a new one.
		if (null == ringerReceiver) {
			ringerReceiver = new RingerReceiver(this);
		}
		IntentFilter filter = new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION);
		c.registerReceiver(ringerReceiver, filter);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			c.getContentResolver().registerContentObserver(Settings.Global.getUriFor("zen_mode"), false, zenModeObserver);
		}
	}

	final void unregister() {
		Context c = context;
		if (null != ringerReceiver) {
			c.unregisterReceiver(ringerReceiver);
			ringerReceiver = null;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			c.getContentResolver().unregisterContentObserver(zenModeObserver);
		}
	}

}

/*
 * Forwards the mode carried by each ringer-mode broadcast to RingerModeObserver.checkRingerMode,
 * for the observer given at construction.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Passes ringer-mode broadcasts to the observer.
 */
final class RingerReceiver extends BroadcastReceiver {
	final RingerModeObserver observer;

	RingerReceiver(RingerModeObserver observer) {
		this.observer = observer;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// An intent without the extra passes -1 in place of a mode.
		RingerModeObserver.checkRingerMode(observer, intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, -1));
	}
}

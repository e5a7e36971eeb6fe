/*
 * Plays the configured lock or unlock sound on the system audio stream, away from the calling
 * thread. playLockSound and playUnlockSound share one handler, built on the looper from
 * BackgroundHandlerThread. Each clears that handler's queue and then posts message code 100 for
 * lock or 101 for unlock. handleMessage runs later on that looper. It reads the matching URI from
 * ScreenOffSoundPrefWnd and plays it as a Ringtone, logging any Throwable through Logger2.
 */
package unnamed;

import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.lorsaza.gphone.aDataOnOff.pref.ScreenOffSoundPrefWnd;

/**
 * 屏幕锁定/解锁时, 在此处播放所设置的声音
 */
public final class LockSoundPlayer implements Handler.Callback {

	/**
	 * Created along with the singleton, so every message posted here reaches this object's
	 * handleMessage on the background looper.
	 */
	private Handler handler = new Handler(BackgroundHandlerThread.obtainLooper(), this);
	private static LockSoundPlayer instance;

	private LockSoundPlayer() {
	}

	public static void playLockSound() {
		final LockSoundPlayer me = getInstance();
		// Dropping queued messages first means a fast lock/unlock toggle plays only the latest
		// request, not a backlog.
		me.handler.removeCallbacksAndMessages(null);
		me.handler.sendEmptyMessage(100);
	}

	public static void playUnlockSound() {
		final LockSoundPlayer me = getInstance();
		me.handler.removeCallbacksAndMessages(null);
		me.handler.sendEmptyMessage(101);
	}

	private static LockSoundPlayer getInstance() {
		if (instance == null) {
			instance = new LockSoundPlayer();
		}
		return instance;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		final boolean res;
		switch (msg.what) {
			case 100: {
				final AppContext app = AppContext.getInstance();
				try {
					final Uri lockUri = ScreenOffSoundPrefWnd.getLockSoundUri(app);
					if (lockUri != null) {
						final Ringtone lockRingtone = RingtoneManager.getRingtone(app, lockUri);
						if (lockRingtone != null) {
							lockRingtone.setStreamType(AudioManager.STREAM_SYSTEM);
							lockRingtone.play();
						}
					}
				} catch (Throwable ignore) {
					Logger2.error(app, "PlayLock", ignore);
				}
				res = true;
				break;
			}
			case 101: {
				final AppContext app = AppContext.getInstance();
				final Uri unlockUri = ScreenOffSoundPrefWnd.getUnlockSoundUri(app);
				if (unlockUri != null) {
					try {
						Ringtone unlockRingtone = RingtoneManager.getRingtone(app, unlockUri);
						if (unlockRingtone != null) {
							unlockRingtone.setStreamType(AudioManager.STREAM_SYSTEM);
							unlockRingtone.play();
						}
					} catch (Throwable ignore) {
						Logger2.error(app, "PlayUnlock", ignore);
					}
				}
				res = true;
				break;
			}
			// Returning false lets Handler fall back to its own handleMessage for codes it does
			// not know.
			default:
				res = false;
				break;
		}
		return res;
	}
}

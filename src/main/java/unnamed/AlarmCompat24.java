/*
 * Lets callers schedule and cancel alarms by PendingIntent while AlarmManager is actually given an
 * OnAlarmListener. Both set and setExact go through the private set, which first drops any earlier
 * listener for the operation, then records the operation and listener in both maps, then
 * schedules. If scheduling throws, the entries are removed again. cancel looks the listener up by
 * PendingIntent, so it can only cancel alarms set through this class.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.support.v4.util.ArrayMap;

/** Schedules alarms through OnAlarmListener instead of the PendingIntent */
@TargetApi(24)
final class AlarmCompat24 {

	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully built object.
	 * It stays null until the first set, and cancel treats null as nothing scheduled.
	 */
	static volatile AlarmCompat24 instance;

	ArrayMap<PendingIntent, AlarmManager.OnAlarmListener> pendingToListener;
    ArrayMap<AlarmManager.OnAlarmListener, PendingIntent> listenerToPending;

    private AlarmCompat24() {
    	this.pendingToListener = new ArrayMap<>();
		this.listenerToPending = new ArrayMap<>();
    }

	private static AlarmCompat24 getInstance() {
		if (instance == null) {
			synchronized (AlarmCompat24.class) {
				// The second check stops two threads that both saw null outside the lock from
				// building two instances with separate maps.
				if (instance == null) {
					instance = new AlarmCompat24();
				}
			}
		}
		return instance;
    }

	static boolean set(AlarmManager am, int type, long triggerAtMillis,
			String tag, PendingIntent operation) {
		return set(false, am, type, triggerAtMillis, tag, operation);
    }

	static boolean setExact(AlarmManager am, int type, long triggerAtMillis,
			String tag, PendingIntent operation) {
		return set(true, am, type, triggerAtMillis, tag, operation);
    }

	/**
	 * The cancel call keeps at most one listener per PendingIntent. Without it, the old listener
	 * would stay scheduled and, once overwritten in pendingToListener, could no longer be
	 * cancelled through this class.
	 */
	private static boolean set(boolean exact, AlarmManager am, int type,
			long triggerAtMillis, String tag, PendingIntent operation) {
		// Returns false if AlarmManager throws. The exception is logged, and the pair is removed
		// from both maps.
		cancel(am, operation);
		AlarmFireListener listener = new AlarmFireListener();
		AlarmCompat24 a24 = getInstance();
		a24.listenerToPending.put(listener, operation);
		a24.pendingToListener.put(operation, listener);

		if (exact) {
			try {
				// A null Handler makes AlarmManager run the listener's onAlarm callback on the
				// main looper.
				am.setExact(type, triggerAtMillis, tag, listener, null);
			} catch (Throwable e) {
				Logger2.error(AppContext.getContext(),
						"am24.SetExact err", e);
				a24.listenerToPending.remove(listener);
				a24.pendingToListener.remove(operation);
				return false;
			}
		} else {
			try {
				am.set(type, triggerAtMillis, tag, listener, null);
			} catch (Throwable e) {
				Logger2.error(AppContext.getContext(), "am24.Set err", e);
				a24.listenerToPending.remove(listener);
				a24.pendingToListener.remove(operation);
				return false;
			}
		}
		return true;
    }

	static boolean cancel(AlarmManager am, PendingIntent operation) {
		// Reads the field instead of calling getInstance, so a cancel before any set creates
		// nothing and returns false.
		AlarmCompat24 a24 = instance;
		if (a24 == null) {
			return false;
		}
		AlarmManager.OnAlarmListener listener = a24.pendingToListener.get(operation);
		if (listener == null) {
			return false;
		}
		try {
			am.cancel(listener);
		} catch (Throwable e) {
			Logger2.error(AppContext.getContext(), "am24.Cancel err", e);
		}
		// Both entries are dropped even if am.cancel threw, and true is still returned. True only
		// means a listener was found.
		a24.listenerToPending.remove(listener);
		a24.pendingToListener.remove(operation);
		return true;
	}
}

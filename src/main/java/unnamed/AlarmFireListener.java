/*
 * When an alarm fires, looks up the PendingIntent registered for this listener in AlarmCompat24's
 * shared maps, drops both mappings and sends the intent.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;

final class AlarmFireListener implements AlarmManager.OnAlarmListener {
	@Override
	public void onAlarm() {
		AlarmCompat24 inst = AlarmCompat24.instance;
		if (null != inst) {
			PendingIntent sender = inst.listenerToPending.get(this);
			inst.listenerToPending.remove(this);
			inst.pendingToListener.remove(sender);
			if (null != sender) {
				try {
					sender.send();
				} catch (PendingIntent.CanceledException e) {
				}
			}
		}
	}
}

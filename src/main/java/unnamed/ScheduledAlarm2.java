/*
 * A mutable alarm record holding its pending intent, type, trigger time and flags, ordered by
 * priority.
 */
package unnamed;

import android.app.PendingIntent;

public final class ScheduledAlarm2 implements Comparable {
	public PendingIntent pendingIntent;
	public int type;
	public long triggerTime;
	public boolean wakeLocked;
	public boolean active;
	public int priority;

	ScheduledAlarm2() {
	}

	@Override
	public final int compareTo(Object obj) {
		ScheduledAlarm2 other = (ScheduledAlarm2)obj;
		// Lower priority sorts first; for example, 2 against 5 gives -3.
		return priority - other.priority;
	}
}

/*
 * Mutable record of an alarm's trigger time, flags and PendingIntent, ordered so lower priority
 * values sort first.
 */
package unnamed;

import android.app.PendingIntent;

final class ScheduledAlarm implements Comparable {
	public int priority;
	public int requestCode;
	public long triggerTime;
	public boolean repeating;
	public boolean active;
	public PendingIntent pendingIntent;

	@Override public final int compareTo(Object obj) {
		return priority - ((ScheduledAlarm)obj).priority;
	}
}

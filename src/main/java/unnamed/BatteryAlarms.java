package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;

/**
 * Alarms are kept both in a map by id and in a sorted queue; every change must update both.
 */
public final class BatteryAlarms {
	private static final String className = BatteryAlarms.class.getName();
	public static final String EXTRA_ID = className + ".id";
	public static final String EXTRA_BAL = className + ".bal";
	public static final String EXTRA_BL = className + ".bl";
	public static final String EXTRA_LBL = className + ".lbl";
	public long lastFiredAt;
	public long lastChecked;
	public SparseArray<ScheduledAlarm2> alarms;
	public SortedList<ScheduledAlarm2> alarmQueue;
	public int lowLevel, highLevel;

	public static void init() {
	}

	public BatteryAlarms() {
		this.alarms = new SparseArray<ScheduledAlarm2>(4);
		this.alarmQueue = new SortedList<ScheduledAlarm2>();
		// -1 means the level is not yet known.
		this.lowLevel = this.highLevel = -1;
	}

	public final void schedule(Context context, int id, int priority, boolean alarmOnly, String action) {
		Intent intent = new Intent(action);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_ID, id);
		// Request code is always 0, so a unique data URI per id is what keeps each id's
		// PendingIntent separate. Without it, FLAG_UPDATE_CURRENT would overwrite another id's
		// extras.
		intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		ScheduledAlarm2 scheduledAlarm = alarms.get(id);
		if (scheduledAlarm == null) {
			scheduledAlarm = new ScheduledAlarm2();
			scheduledAlarm.type = id;
			alarms.put(id, scheduledAlarm);
		} else {
			// Take the alarm out before changing its fields, so the re-insert sorts it by the new
			// values.
			alarmQueue.remove(scheduledAlarm);
		}
		scheduledAlarm.wakeLocked = alarmOnly;
		scheduledAlarm.priority = priority;
		scheduledAlarm.active = false;
		scheduledAlarm.pendingIntent = pendingIntent;
		scheduledAlarm.triggerTime = 0;
		alarmQueue.insertSorted(scheduledAlarm);
		// Log suffix: D when alarmOnly, U otherwise.
		Logger2.log(context, "add b-alarm #" + id + ", " + priority + '%'
				+ ", " + (alarmOnly ? 'D' : 'U'));
	}

	public final void fire(Context context, ScheduledAlarm2 scheduledAlarm) {
		// Set before sending, so the time is recorded even if the send fails.
		scheduledAlarm.triggerTime = System.currentTimeMillis();
		try {
			Intent intent = new Intent();
			intent.putExtra(EXTRA_ID, scheduledAlarm.type);
			intent.putExtra(EXTRA_BAL, scheduledAlarm.priority);
			intent.putExtra(EXTRA_BL, lowLevel);
			intent.putExtra(EXTRA_LBL, highLevel);
			scheduledAlarm.pendingIntent.send(AppContext.get(), 0, intent);
			Logger2.log(context, "fire b-alarm #" + scheduledAlarm.type);
		} catch (Throwable t) {
			// eat
		}

		// Only active alarms are removed after firing. schedule always sets active to false, so
		// those alarms stay.
		if (scheduledAlarm.active) {
			cancel(context, scheduledAlarm.type);
		}
	}

	/**
	 * Run on each battery change with the level in percent. Fires the rising alarms (U) that the
	 * level has reached going up, and the falling ones (D) that it has reached going down. An alarm
	 * that has fired fires again only after the level has left its side. lowLevel keeps the level
	 * now and highLevel the one before; the first reading counts as rising.
	 */
	public final void onBatteryLevelChanged(Context context, int level) {
		boolean first = lowLevel == -1;
		highLevel = first ? level : lowLevel;
		lowLevel = level;
		lastChecked = System.currentTimeMillis();
		if (!first && level == highLevel) {
			return;
		}
		// A copy, because fire may cancel an alarm and so change the queue.
		for (Object o : alarmQueue.toArray()) {
			ScheduledAlarm2 al = (ScheduledAlarm2) o;
			boolean reached = al.wakeLocked
					? level < highLevel && level <= al.priority && (al.triggerTime == 0 || al.priority < highLevel)
					: level >= highLevel && level >= al.priority && (al.triggerTime == 0 || al.priority > highLevel);
			if (reached) {
				lastFiredAt = System.currentTimeMillis();
				fire(context, al);
			}
		}
	}

	/**
	 * Returns false for an unknown id. Otherwise it cancels the PendingIntent and drops the alarm
	 * from both the map and the queue.
	 */
	public final boolean cancel(Context context, int id) {
		boolean cancelled;
		ScheduledAlarm2 scheduledAlarm = alarms.get(id);
		if (scheduledAlarm == null) {
			// do nothing
			cancelled = false;
		} else {
			scheduledAlarm.pendingIntent.cancel();
			alarms.remove(id);
			alarmQueue.remove(scheduledAlarm);
			Logger2.log(context, "del b-alarm #" + id);
			cancelled = true;
		}
		return cancelled;
	}
}

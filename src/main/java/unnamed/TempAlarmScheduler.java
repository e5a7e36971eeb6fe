package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.SparseArray;

import java.util.Iterator;

public final class TempAlarmScheduler {
	
	private static final String CLASS_NAME = TempAlarmScheduler.class.getName();
	public static final String EXTRA_ID = CLASS_NAME + ".id";
	public static final String EXTRA_TEMP = CLASS_NAME + ".tal";
	public static final String EXTRA_TEMP_LOW = CLASS_NAME + ".tl";
	public static final String EXTRA_LAST_TEMP_LOW = CLASS_NAME + ".ltl";
	
	private SparseArray<ScheduledAlarm> alarms = new SparseArray<ScheduledAlarm>(4);
	private SortedList<ScheduledAlarm> alarmQueue = new SortedList<ScheduledAlarm>();
	private int lastTemp = Integer.MIN_VALUE;
	private long lastRealtime;
	private int previousTemp = Integer.MIN_VALUE;
	private long previousRealtime;

	private void fireAlarm(Context context, ScheduledAlarm al) {
		al.triggerTime = System.currentTimeMillis();
		try {
			Intent intent = new Intent();
			intent.putExtra(EXTRA_ID, al.requestCode);
			intent.putExtra(EXTRA_TEMP, al.priority);
			intent.putExtra(EXTRA_TEMP_LOW, lastTemp);
			intent.putExtra(EXTRA_LAST_TEMP_LOW, previousTemp);
			al.pendingIntent.send(AppContext.getContext(), 0, intent);
			Logger2.log(context, "fire t-alarm #" + al.requestCode);
		} catch (PendingIntent.CanceledException e) {
		}

		if (al.active) {
			removeAlarm(context, al.requestCode);
		}
	}

	/**
	 * @param context
	 * @param temp temperature in hundredths of a degree C
	 */
	public final void onTemperatureChanged(Context context, int temp) {
		boolean bool = false;
		long realtime = SystemClock.elapsedRealtime();
		if (lastTemp != Integer.MIN_VALUE) {
			previousTemp = lastTemp;
			previousRealtime = lastRealtime;
		} else {
			previousTemp = temp;
			previousRealtime = realtime;
			bool = true;
		}
        lastTemp = temp;
        lastRealtime = realtime;

		if (bool || lastTemp != previousTemp) {
			int lastTempLow = previousTemp - lastTemp;
			if (lastTempLow == 0) {
				lastTempLow = -1;
			}

			Iterator iter = alarmQueue.iterator();
			while (iter.hasNext()) {
				ScheduledAlarm act = (ScheduledAlarm) iter.next();
				if (act != null) {
					if (lastTempLow < 0) {
						if (!act.repeating) { // temperature rising
							if (act.priority <= lastTemp) { // current temperature reached alarm's temperature
								if (act.triggerTime == 0
										|| act.priority > previousTemp) { // did not fire before or previous temperature was below alarm's temperature
									fireAlarm(context, act);
								}
							}
						}
					} else if (lastTempLow > 0) {
						if (act.repeating) { // temperature falling
							if (act.priority >= lastTemp) { // current temperature reached alarm's temperature
								if (act.triggerTime == 0
										|| act.priority < previousTemp) { // did not fire before or previous temperature was above alarm's temperature
									fireAlarm(context, act);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * @param context
	 * @param requestCode request code for later change
	 * @param temp the temperature value in hundredths of a degree C
	 * @param repeating fire when temperature falls to the value, otherwise when it rises to it
	 * @param act the action to be fired as broadcast
	 */
	public final void addAlarm(Context context, int requestCode, int temp,
			boolean repeating, String act) {
		Intent intent = new Intent(act);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_ID, requestCode);
		intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		ScheduledAlarm al = (ScheduledAlarm) alarms.get(requestCode);
		if (al == null) {
			al = new ScheduledAlarm();
			al.requestCode = requestCode;
			alarms.put(requestCode, al);
		} else {
			alarmQueue.remove(al);
		}

		al.repeating = repeating;
		al.priority = temp;
		al.active = false;
		al.pendingIntent = pendingIntent;
		al.triggerTime = 0;
		alarmQueue.insertSorted(al);

		Logger2.log(
				context,
				"add t-alarm #" + requestCode + ", " + (float) temp / 100.0f
						+ "°C, " + (repeating ? "D" : "U"));
	}

	public final boolean removeAlarm(Context context, int requestCode) {
		boolean bool = false;
		ScheduledAlarm ac = alarms.get(requestCode);
		if (ac == null) {
			bool = false;
			int shift = 7 << 0;
		} else {
			ac.pendingIntent.cancel();
			alarms.remove(requestCode);
			alarmQueue.remove(ac);
			Logger2.log(context, "del t-alarm #" + requestCode);
			bool = true;
		}

		return bool;
	}
}

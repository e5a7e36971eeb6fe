/*
 * Walks the battery history once. Each pair of consecutive samples becomes an interval, credited
 * to the plug state of the earlier sample.
 */
package unnamed;

import java.util.Calendar;
import java.util.Iterator;

/**
 * Battery use over the last calCount calendar days (today included), split by plug state: time
 * and level used (unplugged) or gained (plugged), from the history's parallel lists.
 */
final class DailyBatterySummary {
	boolean valid;
	long unpluggedMillis, pluggedMillis, duration;
	float unpluggedUsed, pluggedUsed;

	DailyBatterySummary(BatteryHistory history, long calCount) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// Steps back calCount minus one days from today's midnight: a calCount of 1 gives today's
		// midnight, and 3 gives midnight two days ago.
		cal.add(Calendar.DAY_OF_YEAR, (int) (1 - calCount));
		long from = cal.getTimeInMillis();
		Iterator<Long> times = history.times.iterator();
		Iterator<Integer> states = history.states.iterator();
		Iterator<Float> levels = history.levels.iterator();
		long prevTime = 0;
		int prevState = 0;
		float prevLevel = 0;
		boolean first = true;
		while (times.hasNext()) {
			long time = times.next().longValue();
			int state = states.next().intValue();
			float level = levels.next().floatValue();
			// An interval counts only if it starts at or after that midnight and time moves
			// forward, so one that starts earlier is dropped whole. For example, unplugged at 80
			// and then 70 two hours later adds 2 h and 10.
			if (!first && prevTime >= from && time > prevTime) {
				if ((prevState & 0x400) != 0) {
					pluggedMillis += time - prevTime;
					pluggedUsed += level - prevLevel;
				} else {
					unpluggedMillis += time - prevTime;
					unpluggedUsed += prevLevel - level;
				}
			}
			first = false;
			prevTime = time;
			prevState = state;
			prevLevel = level;
		}
		duration = unpluggedMillis + pluggedMillis;
		valid = duration > 0;
	}
}

package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * On/off history of the data connections and the battery boost figure drawn from it. One sample
 * (time, flags) is kept per state change, for one week. Flags: 1 data on, 0x08 app disabled, 0x10
 * charging (both leave the interval out), 0x20 screen off, 0x700 connection type (0x100 mobile,
 * 0x200 Wi-Fi).
 */
public final class BoostFactor {
	final LinkedList<Long> timestamps = new LinkedList<Long>();
	final LinkedList<Integer> flags = new LinkedList<Integer>();

	/** Records the current state of the connections if it differs from the last sample. */
	public final void update(Context ctx) {
		boolean mobile = NetworkToggles.isMobileDataEnabled();
		boolean wifi = NetworkToggles.isWifiEnabled2();
		int f = (mobile || wifi ? 1 : 0) | (wifi ? 0x200 : mobile ? 0x100 : 0)
				| (PrefWnd.isEnabled(ctx) ? 0 : 0x08) | (BatteryInfo.isCharging() ? 0x10 : 0)
				| (PowerSaveUtils.isScreenOn() ? 0 : 0x20);
		record(System.currentTimeMillis(), f);
	}

	final synchronized void record(long time, int f) {
		if (!flags.isEmpty() && flags.getLast().intValue() == f) {
			return;
		}
		timestamps.add(Long.valueOf(time));
		flags.add(Integer.valueOf(f));
		while (time - timestamps.getFirst().longValue() > 604800000L) {
			timestamps.removeFirst();
			flags.removeFirst();
		}
	}

	/**
	 * 1 plus the share of the counted time (app enabled, not charging) that data was off: data off
	 * for 35% of the time gives 1.35. out, if given, gets the figures.
	 */
	public final synchronized float calcBoost(StringBuilder out) {
		long counted = 0, on = 0;
		long now = System.currentTimeMillis();
		Long[] times = timestamps.toArray(new Long[timestamps.size()]);
		Iterator<Integer> fit = flags.iterator();
		for (int i = 0; i < times.length; ++i) {
			int f = fit.next().intValue();
			long period = (i + 1 < times.length ? times[i + 1].longValue() : now) - times[i].longValue();
			if ((f & 0x18) == 0 && period > 0) {
				counted += period;
				if ((f & 1) != 0) {
					on += period;
				}
			}
		}
		float boost = counted == 0 ? 1f : 2f - on / (float) counted;
		if (out != null) {
			out.append("data on ").append(on / 60000).append(" of ").append(counted / 60000)
					.append(" min, x").append(String.format("%.2f", boost)).append('\n');
		}
		return boost;
	}

	/** One line per sample, then the daily sums of the last week. */
	public final synchronized String dump() {
		StringBuilder sb = new StringBuilder(1024);
		Iterator<Integer> fit = flags.iterator();
		for (Long t : timestamps) {
			int f = fit.next().intValue();
			sb.append(DateFormat.format("MM/dd kk:mm:ss", t.longValue())).append(' ')
					.append((f & 1) != 0 ? ((f & 0x200) != 0 ? "wifi" : "data") : "off")
					.append((f & 0x20) != 0 ? ", screen off" : "").append('\n');
		}
		long now = System.currentTimeMillis();
		for (int day = 6; day >= 0; --day) {
			long date = now - day * 86400000L;
			DailyUsageTally tally = new DailyUsageTally(this, date);
			sb.append(DateFormat.format("MM/dd", date)).append(": on ")
					.append(tally.totalBytes / 60000).append(" min, screen off ")
					.append(tally.bgBytes / 60000).append(" min\n");
		}
		calcBoost(sb);
		return sb.toString();
	}
}

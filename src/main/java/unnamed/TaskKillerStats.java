/*
 * Keeps per-day counts of detector starts and heartbeats in a store file named after the process,
 * and turns them into a kill ratio. startDetector starts a worker thread once and, after a boot
 * grace period, counts a start for today. recordHeartbeat keeps the last 24 heartbeat times and
 * counts a heartbeat for today. getKillRatio reads the day records and returns the share of days
 * that look killed, plus whether today is one of them.
 */
package unnamed;

import android.content.Context;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public final class TaskKillerStats {
	private static final String STAT_HB = "hb";
	private static final String STAT_DATE = "date";
	private static final String CNT_OF = "cnt_";
	private static final String HBC_OF = "hbc_";
	private static final String STAT_DIR = "task_killer";
	private static final String PS = "ps";
	// ignore process starts shortly after boot
	private static final long GRACE = 3 * 60 * 1000;
	private static final String WORKER = "TaskKillerDetector";
	
	/**
	 * Set at most once, by the first startDetector call that succeeds; later calls skip thread
	 * creation.
	 */
	private DetectorHandler handler;
	/**
	 * Per-process store, shared by the recording methods, which lock on this object.
	 */
	public PrefsEditor store;

	public static float[] getKillRatio(Context context) {
		Object[] arr;
		
		TaskKillerStats stats = SharedLogHolder.getInstance();
		// TextUtils.isEmpty(null) is true, so this reads the shared instance's store and loadStats
		// is not reached.
		if (TextUtils.isEmpty(null)) {
			arr = loadRecords(stats.store);
		} else {
			arr = loadStats(context);
		}
		if (arr == null) {
			return new float[] {0, 0};
		}
		
		String[] dates = (String[])arr[0];
		int[] counts = (int[])arr[1];
		int[] hbCounts = (int[])arr[2];
		int killCount = 0;
		int validCount = 0;
		int todayCount = 0;
		// Formatted the same way as the stored dates, so an equality check finds today's entry.
		String today = formatDate(System.currentTimeMillis());
		
		for (int i = 0; i < dates.length; ++i) {
			int count = counts[i];
			int hbCount = hbCounts[i];
			
			// skip days without heartbeats
			if (hbCount <= 0) {
				continue;
			}
			
			// killed at least 3 times, or 2 times with a ratio above 50%
			if (count >= 3 
					|| count >= 2 && ((float)count / hbCount) > 0.5f) {
				if (today.equals(dates[i])) {
					++todayCount;
				}
				++killCount;
			}
			++validCount;
		}
		// No day with heartbeats, for example when every hbc_ value is 0, gives the same {0, 0} as
		// no data at all.
		if (validCount == 0) {
			return new float[] {0, 0};
		}
		
		// a ratio needs at least 3 days with data
		return new float[] {validCount >= 3 ? (float)killCount / validCount : 0, 
				todayCount > 0 ? 1 : 0};
	}

	public static Object[] loadStats(Context context) {
		// A null name maps to the "main" store, so this reads the main process's file only if it
		// already exists.
		String fileTag = buildStoreName(null);
		
		if (JsonFileStore.getFile(context, STAT_DIR, fileTag).exists()) {
			return loadRecords(new PrefsEditor(context, STAT_DIR, fileTag));
		} else {
			return null;
		}
	}
	
	/**
	 * Returns null when no dates are stored. Otherwise it returns three parallel arrays: dates,
	 * start counts and heartbeat counts. A date with no saved key reads as 0.
	 */
	public static synchronized Object[] loadRecords(PrefsEditor store) {
		@SuppressWarnings("unchecked")
		ArrayList<String> dates = (ArrayList<String>)store.getObject(STAT_DATE, new ArrayList<String>());
		int dateCount = dates.size();
		
		if (dateCount == 0) {
			return null;
		}
		int[] counts = new int[dateCount];
		
		for (int i = 0; i < dateCount; ++i) {
			counts[i] = store.getInt(CNT_OF + dates.get(i), 0);
		}
		
		int[] hbCounts = new int[dateCount];
		for (int i = 0; i < dateCount; ++i) {
			hbCounts[i] = store.getInt(HBC_OF + dates.get(i), 0);
		}
		return new Object[] {dates.toArray(new String[dateCount]), counts, hbCounts};
	}

	private TaskKillerStats() {
		Context context = BaseApplication.getInstance();
		String pkgName = ProcessUtils.getProcessName(context);
		String fileTag = buildStoreName(pkgName);
		
		store = new PrefsEditor(context, STAT_DIR, fileTag);
		// The process name is written only on the first run, so later runs keep the original
		// value.
		if (!store.hasKey(PS)) {
			store.putString(PS, pkgName);
			store.commit();
		}
	}

	TaskKillerStats(byte marker) {
		this();
	}

	private static String buildStoreName(String pkgName) {
		if (TextUtils.isEmpty(pkgName)) {
			pkgName = "main";
		}
		// Prefixes "_" to the name's hashCode as eight uppercase hex digits; a hashCode of -1, for
		// example, gives "_FFFFFFFF".
		return String.format(Locale.US, "%s%08X", "_", pkgName.hashCode());
	}
	
	public static void appendSummary(Object[] arr, String prefix, StringBuilder msg) {
		if (prefix == null) {
			prefix = "";
		}
		// The output reads as "date:starts/heartbeats" pairs separated by commas, or "none", and
		// ends with "$" and a newline.
		msg.append(prefix).append("app created cnt:");
		if (arr == null) {
			msg.append("none");
		} else {
			String[] dates = (String[])arr[0];
			int[] counts = (int[])arr[1];
			int[] hbCounts = (int[])arr[2];
			
			for (int i = 0; i < dates.length; ++i) {
				if (i != 0) {
					msg.append(", ");
				}
				msg.append(dates[i]).append(':').append(counts[i])
					.append('/').append(hbCounts[i]);
			}
		}
		msg.append("$\n");
	}

	private static String formatDate(long ms) {
		// A new formatter per call avoids sharing a SimpleDateFormat between threads; the US
		// locale keeps the digits fixed.
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(ms);
	}

	/**
	 * A start (detect) raises today's cnt_ counter, and a heartbeat raises hbc_. The date list
	 * keeps at most 14 days: when a 15th day is added, sorting the yyyyMMdd strings puts the
	 * earliest first, and it is dropped along with both of its counters.
	 */
	private void recordEvent(long when, boolean detect) {
		boolean updated = false;
		
		synchronized (this) {
			@SuppressWarnings("unchecked")
			ArrayList<String> dates = (ArrayList<String>)store.getObject(STAT_DATE, new ArrayList<String>());
			String today = formatDate(when);

			if (!dates.contains(today)) {
				dates.add(today);
				updated = true;
			}

			String key = (detect ? CNT_OF : HBC_OF) + today;
			int date_cnt = store.getInt(key, 0) + 1;
			store.putInt(key, date_cnt);
			if (dates.size() > 14) {
				// Remove first (old)
				Collections.sort(dates);
				String old = dates.remove(0);
				
				store.remove(CNT_OF + old);
				store.remove(HBC_OF + old);
				updated = true;
			}
			// The date list is rewritten only when a day was added or dropped, but the counter
			// change is always committed.
			if (updated) {
				store.putObject(STAT_DATE, dates);
			}
			store.commit();
		}
	}

	final void recordHeartbeat(long now) {
		synchronized (this) {
			@SuppressWarnings("unchecked")
			ArrayList<Long> list = (ArrayList<Long>)store.getList(STAT_HB, new ArrayList<Long>());
			list.add(now);
			if (list.size() > 24) {
				list.remove(0);
			}
			store.putObject(STAT_HB, list);
			store.commit();
			// Calling recordEvent while holding this lock is fine, because Java monitors are
			// reentrant.
			recordEvent(now, false);
		}
	}

	/**
	 * The first call starts a "TaskKillerDetector" thread and sends its handler message 100. Every
	 * call counts a start for today unless elapsed time since boot is under the grace period.
	 */
	final void startDetector() {
		long now;

		synchronized (this) {
			if (handler == null) {
				try {
					HandlerThread thread = new HandlerThread(WORKER);
					
					thread.start();
					handler = new DetectorHandler(thread.getLooper());
					handler.removeCallbacksAndMessages(null);
					handler.sendEmptyMessage(100);
				} catch (Throwable e) {
					// If the thread cannot be started, the failure is reported and no start is
					// counted, and a later call tries again.
					BaseApplication.getInstance().onCrash(e);
					return;
				}
			}
			now = SystemClock.elapsedRealtime();
			if (now >= GRACE) {
				this.recordEvent(System.currentTimeMillis(), true);
			}
		}
	}
}

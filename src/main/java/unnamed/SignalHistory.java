/*
 * Keeps a history of signal strength readings with their times in two parallel lists, mirrored to
 * the file "signal2.dat" through a FileWriter2. Entries older than a week, or beyond 2048, are
 * dropped from the front of both the lists and the file as new readings come in. All access is
 * synchronized on the instance. copyEntries and dump give snapshots for display and logging.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class SignalHistory {
	/**
	 * times and values are parallel, so every add or remove must touch both.
	 */
	private LinkedList<Long> times;
	private LinkedList<Integer> values;
	private FileWriter2 logWriter;
	private Context appContext;
	private byte[] buffer;

	public SignalHistory(Context appContext) {
		this.appContext = appContext.getApplicationContext();
		this.times = new LinkedList<Long>();
		this.values = new LinkedList<Integer>();
		// Room for one long and one int: 8 + 4 = 12 bytes per record.
		this.buffer = new byte[Long.SIZE / Byte.SIZE + Integer.SIZE / Byte.SIZE];
		load();
	}

	private final void clearEntries() {
		synchronized (this) {
			times.clear();
			values.clear();
		}
	}

	/**
	 * Records of any other length are skipped. If opening throws during construction, logWriter
	 * stays null and later readings are kept in memory only.
	 */
	private final void load() {
		synchronized (this) {
			clearEntries();
			File backingFile = appContext.getFileStreamPath("signal2.dat");
			try {
				DatabaseOpener opener = new DatabaseOpener(backingFile);
				opener.createIfMissing = true;
				opener.writable = true;
				logWriter = opener.open();
				int bufferSize = buffer.length;
				for (byte[] record : logWriter) {
					if (record.length == bufferSize) {
						long time = ByteCodec.readLong(record);
						int value = ByteCodec.readInt(record);
						times.add(time);
						values.add(value);
					}
				}
			} catch (final Throwable t) {
				Logger2.log(appContext, "", t);
				clearEntries();
			}
			// An empty history is seeded with the current reading, if one is available.
			if (times.size() == 0) {
				recordCurrent();
			}
		}
	}

	public final int size() {
		synchronized (this) {
			return times.size();
		}
	}

	public final void record(int signalStrength, boolean forceFlush) {
		synchronized (this) {
			long currentTime = System.currentTimeMillis();
			times.add(currentTime);
			values.add(signalStrength);

			int removedPoints = 0;
			// The loop stops at the entry just added at the latest, since its age is zero.
			long oldTime = times.peek();
			while (currentTime - oldTime > DateUtils.WEEK_IN_MILLIS) {
				times.remove();
				values.remove();
				++removedPoints;
				if (times.isEmpty()) {
					break;
				} else {
					oldTime = times.peek();
				}
			}
			int size = times.size();
			// After the week trim, the list is capped at 2048. At 2050 entries the two oldest go.
			if (size > 2048) {
				int excess = size - 2048;
				for (int i = 0; i < excess; ++i) {
					times.remove();
					values.remove();
					++removedPoints;
				}
			}

			// Calls removeEntries(1) once per dropped point so the file stays in step with the
			// lists. The first failure stops the rest. The new record is flushed only when
			// forceFlush is set.
			if (logWriter != null) {
				for (int i = 0; i < removedPoints; ++i) {
					try {
						logWriter.removeEntries(1);
					} catch (final Throwable t) {
						Logger2.log(appContext, "", t);
						break;
					}
				}

				try {
					ByteCodec.writeLong(currentTime, buffer);
					ByteCodec.writeInt(signalStrength, buffer);
					logWriter.write(buffer);
					if (forceFlush) {
						logWriter.flush();
					}
				} catch (final Throwable t) {
					Logger2.log(appContext, "", t);
				}
			}
		}
	}

	/**
	 * Adds a live point at the current time with the current reading. That point is not stored in
	 * the history.
	 */
	public final synchronized void copyEntries(List<Long> outTimes,
			List<Integer> outSignalStrengths) {
		outTimes.addAll(times);
		outSignalStrengths.addAll(values);
		int[] signalInfo = SignalInfo.read();
		if (signalInfo != null) {
			long currentTime = System.currentTimeMillis();
			outTimes.add(currentTime);
			outSignalStrengths.add(signalInfo[0]);
		}
	}

	public final String dump() {
		synchronized (this) {
			StringBuilder sb = new StringBuilder(1024);
			final long currentTime = System.currentTimeMillis();
			int size = times.size();
			Long[] timeArray = times.toArray(new Long[size]);
			Iterator<Long> it = times.iterator();
			Iterator<Integer> vit = values.iterator();
			sb.append("===================================\n");
			for (int i = 0; i < size; ++i) {
				final long time = it.next();
				final int value = vit.next();
				// Each line shows how long the value held: until the next entry, or until now for
				// the last. Entries at 10:00:00 and 10:05:00 show 05:00 on the first line.
				final long endTime = (i < size - 1 ? timeArray[i + 1]
						: currentTime);
				sb.append(DateFormat.format("MM/dd kk:mm:ss", time));
				sb.append(" (");
				sb.append(DateUtils.formatElapsedTime((endTime - time) / 1000));
				sb.append(") ");
				sb.append(value);
				sb.append("\n");
			}
			return sb.toString();
		}
	}

	/**
	 * record takes the same lock again, which Java monitors allow. The new entry is not flushed.
	 */
	public final void recordCurrent() {
		synchronized (this) {
			int[] signalInfo = SignalInfo.read();
			if (signalInfo != null) {
				record(signalInfo[0], false);
			}
		}
	}
}

/*
 * Keeps a rolling battery log in three parallel lists (time, state bits, level), which the
 * constructor loads from the file pwr2.dat. recordEvent appends an event, trims the lists in
 * memory, and queues a 16-byte record plus the number of dropped entries on a background handler.
 * writeRecords is the matching step that removes that many entries from the store and appends the
 * record. Readers walk the lists from newest to oldest: sinceUnplugged finds the start of the
 * current unplugged period, and runoutEstimate measures recent drain. estimateRuntime turns that
 * drain into a remaining-time projection for estimateTimeLeft and toReport.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Store battery history log
 */
public final class BatteryHistory {
    /**
     * Application context, so the history does not keep the caller's activity alive.
     */
    private Context context;

    /**
     * Index i in times, states and levels describes one event, oldest first. Every add and remove
     * touches all three lists under the instance lock so they stay aligned.
     */
    LinkedList<Long> times;
    /**
     * State bits as toReport decodes them: 0x03 plug/unplug, 0x0c reboot/shutdown, 0x70 app
     * enabled/disabled/reset, 0x100 level changed, 0xc00 charge on/off.
     */
    LinkedList<Integer> states;
    /**
     * Battery level as a fraction; reports multiply it by 100 to print a percent.
     */
    LinkedList<Float> levels;

    /**
     * Opened in loadHistory and left null if opening throws. While it is null, recordEvent queues
     * nothing and writeRecords does nothing.
     */
    private FileWriter2 logStore;
    /**
     * Created on first use in sendToWriter. If creation throws it stays null, so records are kept
     * only in memory and creation is tried again on the next event.
     */
    private Handler handler;

    /**
     * Scratch record that is reused for every event. sendToWriter copies it before queueing, so
     * the next recordEvent can overwrite it.
     */
    private byte[] buffer;

    /**
     * Loading runs here, and loadHistory records an event when nothing was loaded, so a new
     * instance always holds at least one entry.
     */
    public BatteryHistory(final Context context) {
        this.context = context.getApplicationContext();
        this.times = new LinkedList<Long>();
        this.states = new LinkedList<Integer>();
        this.levels = new LinkedList<Float>();
        // one record: time (long), state (int), level (float)
        this.buffer = new byte[16];
        loadHistory();
    }

    private void clearLists() {
        synchronized (this) {
            times.clear();
            states.clear();
            levels.clear();
        }
    }

    /**
     * Projects the milliseconds until empty from a drain of usedLevel over milliSeconds, applied
     * to the current level. With no usable sample (nothing used, no time, or at most 1 used within
     * a minute) it assumes 1% per 30 minutes. Example: level 0.5, 60 minutes, 0.1 used: the band
     * below turns 0.5 into 0.375, so the result is 60 min × 0.375 / 0.1 = 225 minutes.
     */
    public static long estimateRuntime(final float level, final long milliSeconds,
            final float usedLevel) {
        long time = milliSeconds;
        float used = usedLevel;
        if (used <= 0 || time <= 0 || used <= 1 && time <= DateUtils.MINUTE_IN_MILLIS) {
            used = 0.01f;
            time = 30 * DateUtils.MINUTE_IN_MILLIS;
        }
        // Samples shorter than 30 minutes have their drain scaled by the square of their share of
        // 30 minutes, but never below 1% times that share. Example: 15 minutes with 0.04 used
        // gives factor 0.5, scaled drain 0.01 and floor 0.005, so 0.01 is kept.
        if (time < 30 * DateUtils.MINUTE_IN_MILLIS) {
            float factor = time / (30f * DateUtils.MINUTE_IN_MILLIS);
            final float idealUsed = factor * factor * used;
            used = 0.01f * factor;
            if (!(idealUsed < used)) {
                used = idealUsed;
            }
        }

        // lower levels drain faster, so count less of the remaining level
        float newLevel = level;

        // Levels above 0.9 count in full. Lower bands are discounted more and more, down to 55% of
        // the level at 0.15 and below.
        if (!(newLevel > 0.9f)) {
            if (newLevel > 0.8f) {
                newLevel = 0.95f * newLevel;
            } else if (newLevel > 0.65f) {
                newLevel = 0.85f * newLevel;
            } else if (newLevel > 0.5f) {
                newLevel = 0.8f * newLevel;
            } else if (newLevel > 0.3f) {
                newLevel = 0.75f * newLevel;
            } else if (newLevel > 0.15f) {
                newLevel = 0.65f * newLevel;
            } else {
                newLevel = 0.55f * newLevel;
            }
        }

        return (long) (time * newLevel / used);
    }

    /**
     * @param out send log to if not null
     */
    private Object[] sinceUnplugged(final StringBuilder out) {
        // Scans from newest to oldest for the unplug, reboot or app-enabled entry that starts the
        // current unplugged period. Returns {elapsed ms as Long, level used as Float}, each
        // clamped at zero, and both zero when no entry qualifies. Callers must hold the lock, as
        // getSinceUnplugged and toReport do.
        int size = times.size();
        if (size > 0) {
            final ListIterator<Long> lt0 = times.listIterator(size);
            final ListIterator<Integer> lt1 = states.listIterator(size);
            final ListIterator<Float> lt2 = levels.listIterator(size);

            // Current level and time are read once, so the log text and the return value agree.
            float batLevelNow = BatteryInfo.getBatteryLevel();
            long timeNow = System.currentTimeMillis();
            // Holds the most recent start entry that was rejected as too brief; it becomes the
            // result if the log runs out. Long.MIN_VALUE means there is none yet.
            float candidateLevel = Float.NaN;
            long candidateTime = Long.MIN_VALUE;
            long unpluggedTime;
            float unpluggedLevel;

            while (true) {
                if (!lt0.hasPrevious()) {
                    unpluggedTime = candidateTime;
                    unpluggedLevel = candidateLevel;
                    break;
                }
                unpluggedTime = lt0.previous().longValue();
                int val = lt1.previous().intValue();
                unpluggedLevel = lt2.previous().floatValue();

                int periodUnplugged = val & 0x03;
                int periodReboot = val & 0x0c;
                int periodApp = val & 0x70;
                // A reset marker ends the search at once and becomes the start, with no check of
                // what came before it.
                if (periodApp == 0x30) {
                    // unplugged time was reset here
                    break;
                }
                // An opening event counts only if the stretch before it, back to the previous
                // plug, shutdown or app-disabled entry, is long enough.
                if ((periodUnplugged == 0x02) || (periodReboot == 0x04)
                        || periodApp == 0x10) {
                    // find the preceding plug, shutdown or app disabled event
                    long unpluggedGoneTime;
                    // This loop moves the same iterators, so the outer scan resumes just before
                    // the matched closing entry.
                    while (true) {
                        if (!lt0.hasPrevious()) {
                            unpluggedGoneTime = Long.MIN_VALUE;
                            break;
                        }
                        long eventTime = lt0.previous().longValue();
                        int prevVal = lt1.previous().intValue();
                        lt2.previous().floatValue();

                        if ((prevVal & 0x03) != 0x01 && (prevVal & 0x0c) != 0x08
                                && (prevVal & 0x70) != 0x20) {
                            continue;
                        }
                        // Gap between the closing entry and the opening entry, clamped at zero if
                        // the clock went backwards.
                        unpluggedGoneTime = unpluggedTime - eventTime;
                        if (unpluggedGoneTime < 0) {
                            unpluggedGoneTime = 0;
                        }
                        break;
                    }
                    // Valid if the earlier stretch lasted 30 minutes, or if no closing entry
                    // exists, or if it lasted 3 minutes and the battery was at 95% or more.
                    // Example: a plug at 11:50 followed by an unplug at 12:00 at level 0.9 gives a
                    // 10-minute gap, so that unplug becomes the candidate and the search goes on.
                    if (unpluggedGoneTime >= 30 * 60 * 1000 || unpluggedGoneTime == Long.MIN_VALUE
                            || unpluggedGoneTime >= 3 * 60 * 1000 && unpluggedLevel >= 0.95f) {
                        // consider valid unplugged event
                        break;
                    }
                } else {
                    // Other entries must not replace the candidate; restoring it here cancels the
                    // reassignment that follows.
                    unpluggedTime = candidateTime;
                    unpluggedLevel = candidateLevel;
                }
                candidateLevel = unpluggedLevel;
                candidateTime = unpluggedTime;
            }

            long diff;
            float usedLevel;
            // Long.MIN_VALUE means no start was found, so both results fall back to zero.
            if (unpluggedTime != Long.MIN_VALUE) {
                diff = timeNow - unpluggedTime;
                if (diff < 0) {
                    diff = 0;
                }
                usedLevel = unpluggedLevel - batLevelNow;
                if (usedLevel < 0) {
                    usedLevel = 0;
                }
            } else {
                usedLevel = 0;
                diff = 0;
            }

            if (out != null) {
                out.append("\n");

                // A start time at or after now also gives diff 0 and prints as no log.
                if (diff == 0) {
                    out.append("no unplugged event log!\n");
                } else {
                    out.append("last unplugged time is ")
                            .append(DateFormat.format("MM/dd kk:mm", unpluggedTime))
                            .append(", battery is ")
                            .append(String.format("%.1f%%", unpluggedLevel * 100)).append("\n")
                            .append("\n");

                    out.append(String.format("%.1f%% used in %s", usedLevel * 100,
                            DateUtils.formatElapsedTime(diff / 1000))).append(" since unplugged\n");
                }
            }

            // Values are autoboxed to Long and Float; callers cast them back to these types.
            return new Object[] { diff, usedLevel };
        }

        return new Object[] { Long.valueOf(0), Float.valueOf(0) };
    }

    /**
     * Sends a copy of the record, with the removal count in arg1, to a handler on the shared
     * background looper.
     */
    private void sendToWriter(final int removeCount, final byte[] buffer) {
        synchronized (this) {
            if (handler == null) {
                try {
                    handler = new DataMessageHandler(this, BackgroundHandlerThread.obtainLooper());
                } catch (Throwable ex) {
                    handler = null;
                }
            }
            if (handler != null) {
                // The copy is needed because recordEvent reuses the same buffer for every event.
                final byte[] buf = Arrays.copyOf(buffer, buffer.length);
                final Message msg = Message.obtain(handler, 100,
                        removeCount, 0, buf);
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * @param out send log to if not null
     */
    private Object[] runoutEstimate(final StringBuilder out) {
        // Measures recent drain by walking back from now, adding up the time and the level drop
        // between consecutive points. Returns {ms as Long, level used as Float}, and both are zero
        // unless there are at least two entries. Callers hold the lock.
        final int size = times.size();

        if (size > 1) {
            final ListIterator<Long> lt0 = times.listIterator(size);
            final ListIterator<Integer> lt1 = states.listIterator(size);
            final ListIterator<Float> lt2 = levels.listIterator(size);

            final long timeNow = System.currentTimeMillis();
            float firstLevel = BatteryInfo.getBatteryLevel();
            float levelUsed = 0;
            long firstTime = timeNow;
            long length = 0;

            // Each entry is paired with the later point in firstTime and firstLevel, which starts
            // at now and the current level. A rise in level (charging) counts as zero drop.
            while (lt0.hasPrevious()) {
                long eventTime = lt0.previous().longValue();
                int val = lt1.previous().intValue();
                float level = lt2.previous().floatValue();

                long tmp2 = firstTime - eventTime;
                if (tmp2 < 0) {
                    tmp2 = 0;
                }
                float tmp = level - firstLevel;
                if (tmp < 0) {
                    tmp = 0;
                }

                int periodReboot = val & 0x0c;
                // A stretch that spans a reboot or shutdown is not counted; only the reference
                // point moves back to that entry.
                if (periodReboot == 0x04 || periodReboot == 0x08) {
                    // reboot or power off
                    firstTime = eventTime;
                    firstLevel = level;
                    continue;
                }

                // Stops before counting a stretch when charging was on and the stretch runs past
                // 10 minutes, or when the entry is more than 4 hours old.
                if ((val & 0xC00) == 0x400 && tmp2 > 10 * DateUtils.MINUTE_IN_MILLIS) {
                    // charging for a long time, use new start
                    break;
                } else if (timeNow - eventTime > 4 * DateUtils.HOUR_IN_MILLIS) {
                    // too old, drop...
                    break;
                }

                length += tmp2;
                levelUsed += tmp;

                // Stops once the window reaches 30 minutes with at least 2% used. Example: entries
                // 10, 20 and 35 minutes ago, each 1% higher than the next, stop at the third entry
                // with 35 minutes and 3% used.
                if (timeNow - eventTime >= 30 * DateUtils.MINUTE_IN_MILLIS
                        && levelUsed >= 0.02f) {
                    break;
                }

                firstTime = eventTime;
                firstLevel = level;
            }
            
            if (out != null) {
                float batLevelNow = BatteryInfo.getBatteryLevel();

                out.append("\n");

                out.append(String.format("%.1f%%", batLevelNow * 100)).append(" left");
                if (BatteryInfo.isCharging()) {
                    out.append(", charging");
                }
                out.append("\n");

                out.append(String.format("%.1f%%", levelUsed * 100)).append(" used in ")
                        .append(DateUtils.formatElapsedTime(length / 1000)).append("\n");

                out.append("Battery run out time: ");
                long time = estimateRuntime(batLevelNow, length, levelUsed);
                if (time >= 0) {
                    out.append(DurationFormatter.formatDurationRounded(time, 2));
                } else {
                    out.append("not available yet");
                }
                out.append("\n");
            }

            return new Object[] { length, levelUsed };
        }

        return new Object[] { Long.valueOf(0), Float.valueOf(0) };
    }

    /**
     * Rebuilds the lists from pwr2.dat, creating the file if it is missing and keeping the store
     * open for later writes. Any failure is logged and leaves the lists empty. When they are
     * empty, an event 2 (printed as unplug) is recorded so the log is never empty.
     */
    private synchronized void loadHistory() {
        clearLists();
        final File tmp = context.getFileStreamPath("pwr2.dat");
        try {
            final DatabaseOpener opener = new DatabaseOpener(tmp);
            opener.createIfMissing = true;
            opener.writable = true;
            logStore = opener.open();
            final int its = buffer.length;
            for (final byte[] rec : logStore) {
                // skip records of an unexpected size
                if (rec.length == its) {
                    long time = ByteCodec.readLong(rec);
                    int state = ByteCodec.readInt(rec);
                    float level = ByteCodec.readFloat(rec);
                    times.add(Long.valueOf(time));
                    states.add(Integer.valueOf(state));
                    levels.add(Float.valueOf(level));
                }
            }
        } catch (Throwable ex) {
            Logger2.log(context, "", ex);
            clearLists();
        }

        // avoid empty
        if (times.size() == 0) {
            recordEvent(2, BatteryInfo.getBatteryLevel());
        }
    }

    /**
     * @return time in milliseconds
     */
    public final long estimateTimeLeft() {
        // Combines the drain window from getRunoutEstimate with the current level. An empty window
        // falls back to estimateRuntime's default of 1% per 30 minutes.
        long time;

        Object[] re = getRunoutEstimate();
        time = ((Long) re[0]).longValue();
        float used = ((Float) re[1]).floatValue();
        
        return estimateRuntime(BatteryInfo.getBatteryLevel(), time, used);
    }

    public final synchronized int size() {
        return times.size();
    }

    /**
     * Returns null when DailyBatterySummary reports itself invalid. Rates are percent per hour:
     * 0.12 used over 3 unplugged hours gives 4.00%/h, and a zero duration gives 0 instead of a
     * division by zero.
     */
    public final synchronized String buildDailySummary(final Context ctx, final long calCount) {
        final DailyBatterySummary report = new DailyBatterySummary(this, calCount);
        if (!report.valid) {
            return null;
        }

        double unpluggedMinUsed = report.unpluggedMillis == 0 ? 0
                : report.unpluggedUsed * 100.0 / (report.unpluggedMillis / (double) DateUtils.HOUR_IN_MILLIS);
        double pluggedMinUsed = report.pluggedMillis == 0 ? 0
                : report.pluggedUsed * 100.0 / (report.pluggedMillis / (double) DateUtils.HOUR_IN_MILLIS);

        String hourUnit = ctx.getString(R.string.t_hour);

        String periodDesc = DurationFormatter.formatDurationRounded(report.duration, 2);
        double unpluggedUsedPct = report.unpluggedUsed * 100.0;
        String pluggedDur = DurationFormatter.formatDurationRounded(report.pluggedMillis, 2);
        double pluggedUsedPct = report.pluggedUsed == 0 ? -0.00001 : report.pluggedUsed * 100.0;
        String unpluggedUsedPerHour = String.format("%+.2f%%/%s", unpluggedMinUsed,
                hourUnit);
        String pluggedUsedPerHour = String.format("%.2f%%/%s",
                pluggedMinUsed == 0 ? -0.00001 : pluggedMinUsed, hourUnit);

        // The argument order must match the placeholders in the daily_battery_summary string
        // resource.
        String report2 = ctx.getString(R.string.daily_battery_summary, periodDesc, unpluggedUsedPct,
                pluggedDur, pluggedUsedPct, unpluggedUsedPerHour,
                pluggedUsedPerHour);

        return report2;
    }

    /**
     * Appends an event stamped now with charge bit 1024 when charging and 2048 otherwise. It then
     * drops entries more than a week older than this one, and after that the oldest entries beyond
     * 2048. The record and the total number removed are passed on so the file is trimmed the same
     * way.
     */
    public final synchronized void recordEvent(final int event, final float batteryLevel) {
        int removeCount = 0;
        // The shared buffer is filled in place; sendToWriter copies it before queueing.
        byte[] buffer = this.buffer;
        final long time = System.currentTimeMillis();
        final int state = event
                | (BatteryInfo.isCharging() ? 1024 : 2048);
        times.add(Long.valueOf(time));
        states.add(Integer.valueOf(state));
        levels.add(Float.valueOf(batteryLevel));
        long firstTime = times.peek().longValue();
        // drop entries older than one week
        while (time - firstTime > 604800000L) {
            times.remove();
            states.remove();
            levels.remove();
            removeCount++;
            if (times.isEmpty()) {
                break;
            }
            firstTime = times.peek().longValue();
        }
        // The cap applies after the age trim; for example, 2050 remaining entries lose the two
        // oldest.
        final int keepMax = 2048;
        final int eraseCount = times.size() - keepMax;
        if (eraseCount > 0) {
            for (int i = 0; i < eraseCount; ++i) {
                times.remove();
                states.remove();
                levels.remove();
                removeCount++;
            }
        }
        if (logStore != null) {
            ByteCodec.writeLong(time, buffer);
            ByteCodec.writeInt(state, buffer);
            ByteCodec.writeFloat(batteryLevel, buffer);
            sendToWriter(removeCount, buffer);
        }
    }

    /**
     * Applies one queued record: calls removeEntries(1) removeCount times, stops at the first
     * failure, and then appends the record whether or not removal succeeded.
     */
    final void writeRecords(final int removeCount, final byte[] buffer) {
        synchronized (this) {
            int i;
            if (logStore != null) {
                for (i = 0; i < removeCount; ++i) {
                    try {
                        logStore.removeEntries(1);
                    } catch (Throwable ex) {
                        Logger2.log(context, "", ex);
                        break;
                    }
                }
                try {
                    logStore.write(buffer);
                } catch (Throwable ex) {
                    Logger2.log(context, "", ex);
                }
            }
        }
    }

    /**
     * Appends a snapshot of every entry to the caller's lists. It adds one more entry for now with
     * the current level, the charge bit and the 0x100 bit that toReport prints as level changed,
     * so the series reaches the present.
     */
    public final void copyHistoryTo(final List<Long> times, final List<Integer> states,
            final List<Float> levels) {
        synchronized (this) {
            times.addAll(this.times);
            states.addAll(this.states);
            levels.addAll(this.levels);

            times.add(Long.valueOf(System.currentTimeMillis()));

            final int state = (BatteryInfo.isCharging() ? 1024 : 2048) | 0x100;

            states.add(Integer.valueOf(state));
            levels.add(Float.valueOf(BatteryInfo.getBatteryLevel()));
        }
    }

    /**
     * Builds a text dump with one line per entry: its time, how long until the next entry (or
     * until now for the last one), its level and its decoded state bits. The since-unplugged and
     * run-out sections follow.
     */
    public final synchronized String toReport() {
        final StringBuilder sb = new StringBuilder(1024);

        final long timeNow = System.currentTimeMillis();
        final int size = times.size();

        final long actualTimeEnd = timeNow;

        // The array gives random access to the next entry's time while the three iterators move in
        // step.
        final Long[] times2 = times.toArray(new Long[size]);
        final Iterator<Long> times = this.times.iterator();
        final Iterator<Integer> states = this.states.iterator();
        final Iterator<Float> levels = this.levels.iterator();

        long time, timeEnd;
        int state;
        float level;

        sb.append("===================================\n");
        for (int i = 0; i < size; ++i) {
            time = times.next().longValue();
            state = states.next().intValue();
            level = levels.next().floatValue();
            
            timeEnd = i < size - 1 ? times2[i + 1].longValue() : actualTimeEnd;

            sb.append(DateFormat.format("MM/dd kk:mm:ss", time));
            sb.append(" (").append(DateUtils.formatElapsedTime((timeEnd - time) / 1000)).append(") ");

            sb.append(String.format("%.0f%%, ", level * 100));

            // Each bit group is decoded on its own, and a value with no matching case adds
            // nothing.
            switch (state & 0x03) {
            case 0x01:
                sb.append("plug");
                break;
            case 0x02:
                sb.append("unplug");
                break;
            }

            switch (state & 0x0c) {
            case 0x04:
                sb.append("reboot");
                break;
            case 0x08:
                sb.append("shutdown");
                break;
            }

            switch (state & 0x70) {
            case 0x10:
                sb.append("app enabled");
                break;
            case 0x20:
                sb.append("app disabled");
                break;
            case 0x30:
                sb.append("reset unplugged time");
                break;
            }

            switch (state & 0x100) {
            case 0x100:
                sb.append("level changed");
                break;
            }

            switch (state & 0xc00) {
            case 0x000:
                sb.append(", charge no log");
                break;
            case 0x400:
                sb.append(", charge on");
                break;
            case 0x800:
                sb.append(", charge off");
                break;
            }

            sb.append("\n");
        }

        sinceUnplugged(sb);

        runoutEstimate(sb);

        return sb.toString();
    }

    /**
     * Adds the lock that the private walker expects its caller to hold.
     */
    public final Object[] getSinceUnplugged() {
        synchronized (this) {
            return sinceUnplugged(null);
        }
    }

    /**
     * Adds the lock that the private walker expects its caller to hold.
     */
    public final Object[] getRunoutEstimate() {
        synchronized (this) {
            return runoutEstimate(null);
        }
    }
}

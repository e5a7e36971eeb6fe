/*
 * Schedules and cancels PendingIntent alarms across Android versions. setAlarm is the main entry
 * point. It sends very short delays to LocalAlarmManager and turns the delay into an absolute
 * trigger time on the clock that matches the alarm type. It then picks exact, allow-while-idle,
 * alarm-clock or inexact scheduling from the API level, the wakeup flag and the reason code. On
 * API 24+ scheduling goes through AlarmCompat24 with a readable reason name; below that
 * AlarmManager is called directly and any Throwable is logged instead of thrown.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlarmManager.AlarmClockInfo;
import android.app.PendingIntent;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.SystemClock;

@SuppressLint("NewApi")
public final class AlarmScheduler {
    /**
     * Exact alarm that may also fire while the device is idle: API 24+ delegates to AlarmCompat24,
     * API 23 uses setExactAndAllowWhileIdle, API 19–22 uses setExact, and older versions use set.
     */
    public static void setExactAlarm(final AlarmManager am, final int type,
                                     final long triggerAtMillis, final PendingIntent operation,
                                     final int reason) {
        if (VERSION.SDK_INT >= VERSION_CODES.N) {
            AlarmCompat24.setExact(am, type, triggerAtMillis, getReasonName(reason), operation);
        } else {
            try {
                if (VERSION.SDK_INT >= VERSION_CODES.M) {
                    // setExactAndAllowWhileIdle requires API 23+
                    am.setExactAndAllowWhileIdle(type, triggerAtMillis, operation);
                } else {
                    if (VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
                        // From API 19, setExact and setWindow is introduced, for use by applications
                        // that require more precise control over the delivery of their alarms.
                        am.setExact(type, triggerAtMillis, operation);
                    } else {
                        am.set(type, triggerAtMillis, operation);
                    }
                }
            } catch (final Throwable ex) {
                Logger2.logError(BaseApplication.getInstance(),
                        "SetExactAndAllowWhileIdle", ex);
            }
        }
    }

    /**
     * Turns a reason code into the label passed to AlarmCompat24; codes 1 to 6 have fixed names
     * and any other code is formatted with its number, so 7 gives "REASON(7)".
     */
    private static String getReasonName(final int reason) {
        switch (reason) {
            case 1:
                return "REASON_OPEN_DATA";
            case 2:
                return "REASON_CLOSE_DATA";
            case 3:
                return "REASON_COLLECT_DATA";
            case 4:
                return "REASON_START_SCREEN_ON_OFF_SRVC";
            case 5:
                return "REASON_REFRESH_NETWORK";
            case 6:
                return "REASON_NIGHT_MODE_START_STOP";
            default:
                return "REASON(" + reason + ")";
        }
    }

    /**
     * Drops the wakeup variant of an alarm type and keeps its clock: ELAPSED_REALTIME_WAKEUP
     * becomes ELAPSED_REALTIME, RTC_WAKEUP becomes RTC, and any other value is returned unchanged.
     */
    private static int mapAlarmType(final int type) {
        int result = type;

        if (type == AlarmManager.ELAPSED_REALTIME_WAKEUP) {
            result = AlarmManager.ELAPSED_REALTIME;
        } else if (type == AlarmManager.RTC_WAKEUP) {
            result = AlarmManager.RTC;
        }

        return result;
    }

    /**
     * Exact alarm without the idle allowance: AlarmCompat24 on API 24+, setExact on API 19–23 and
     * plain set before that; the logged message names whichever call failed.
     */
    private static void setExactAlarmCompat(final AlarmManager am, final int type,
                                            final long triggerAtMillis, final PendingIntent operation,
                                            final int reason) {
        if (VERSION.SDK_INT >= VERSION_CODES.N) {
            AlarmCompat24.setExact(am, type, triggerAtMillis, getReasonName(reason), operation);
        } else {
            try {
                if (VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
                    am.setExact(type, triggerAtMillis, operation);
                } else {
                    am.set(type, triggerAtMillis, operation);
                }
            } catch (final Throwable ex) {
                if (VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
                    Logger2.logError(AppContext.getContext(), "am.setExact err", ex);
                } else {
                    Logger2.logError(AppContext.getContext(), "am.set err", ex);
                }
            }
        }
    }

    /**
     * Inexact scheduling used for non-wakeup alarms and pre-KitKat devices: AlarmCompat24.set on
     * API 24+, setWindow with a window length of -1 on API 21–23, and plain set earlier.
     */
    private static void setInexactAlarm(final AlarmManager am, final int type,
                                        final long triggerAtMillis, final PendingIntent operation,
                                        final int reason) {
        if (VERSION.SDK_INT >= VERSION_CODES.N) {
            AlarmCompat24.set(am, type, triggerAtMillis, getReasonName(reason), operation);
        } else {
            try {
                if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
                    am.setWindow(type, triggerAtMillis, -1, operation);
                } else {
                    am.set(type, triggerAtMillis, operation);
                }
            } catch (final Throwable ex) {
                if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
                    Logger2.logError(AppContext.getContext(), "am.setWindow err", ex);
                } else {
                    Logger2.logError(AppContext.getContext(), "am.set err", ex);
                }
            }
        }
    }

    public static void setAlarm(final AlarmManager am, final int type,
                                final long delay, final PendingIntent operation, final int reason) {
        long triggerAtMillis;

        // A null PendingIntent is ignored before any clock or scheduling work.
        if (operation == null) {
            return;
        }

        // && binds tighter than ||, so a zero delay goes local on any API, while delays up to
        // 10000 ms go local only on API 21+; for example, 8000 ms is handled locally on API 21 but
        // reaches AlarmManager on API 19.
        if (delay == 0 || VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP && delay <= 10000) {
            LocalAlarmManager.getInstance().schedule(delay, operation);
            return;
        }

        final boolean wakeup = type == AlarmManager.RTC_WAKEUP || type == AlarmManager.ELAPSED_REALTIME_WAKEUP;

        // Elapsed types count from boot and RTC types from wall-clock time; an unrecognized type
        // reaches the return and nothing is scheduled.
        if (type == AlarmManager.ELAPSED_REALTIME || type == AlarmManager.ELAPSED_REALTIME_WAKEUP) {
            triggerAtMillis = SystemClock.elapsedRealtime() + delay;
        } else if (type == AlarmManager.RTC_WAKEUP || type == AlarmManager.RTC) {
            triggerAtMillis = System.currentTimeMillis() + delay;
        } else {
            return;
        }

        if (wakeup && VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
            // 2: REASON_CLOSE_DATA
            if (reason == 2) {
                // On API 24+ the alarm is set exact, but mapAlarmType removes its wakeup flag.
                if (VERSION.SDK_INT >= VERSION_CODES.N) {
                    setExactAlarmCompat(am, mapAlarmType(type), triggerAtMillis, operation, reason);
                } else if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
                    // AlarmClockInfo takes a wall-clock time, so the time is recomputed from
                    // currentTimeMillis even when the type is elapsed-realtime.
                    long alarmClockTimeMillis = System.currentTimeMillis() + delay;
                    try {
                        am.setAlarmClock(new AlarmClockInfo(alarmClockTimeMillis, null), operation);
                    } catch (final Throwable ex) {
                        Logger2.logError(AppContext.getContext(), "am.setAlarmClock err", ex);
                    }
                } else {
                    setExactAlarmCompat(am, type, triggerAtMillis, operation, reason);
                }
            } else {
                // Records whether the reason-1 branch already scheduled the alarm, so the plain
                // exact fallback below does not schedule it a second time.
                boolean allowWhileIdleSelected = false;
                // 1: REASON_OPEN_DATA
                if (reason == 1) {
                    if (VERSION.SDK_INT >= VERSION_CODES.N) {
                        setExactAlarmCompat(am, mapAlarmType(type), triggerAtMillis, operation, reason);
                        allowWhileIdleSelected = true;
                    } else if (delay >= 60 * 5 * 1000) {
                        setExactAlarm(am, type, triggerAtMillis, operation, reason);
                        allowWhileIdleSelected = true;
                    }
                }

                if (!allowWhileIdleSelected) {
                    setExactAlarmCompat(am, type, triggerAtMillis, operation, reason);
                }
            }
        } else {
            setInexactAlarm(am, type, triggerAtMillis, operation, reason);
        }
    }

    /**
     * Uses the same short-delay rule as setAlarm; longer delays are always scheduled inexactly on
     * the elapsed-realtime clock without waking the device.
     */
    public static void setElapsedAlarm(final AlarmManager am, final long delay,
                                       final PendingIntent operation, final int reason) {
        if (delay == 0 || VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP && delay <= 10000) {
            LocalAlarmManager.getInstance().schedule(delay, operation);
            return;
        }

        long triggerAtMillis = SystemClock.elapsedRealtime() + delay;
        setInexactAlarm(am, AlarmManager.ELAPSED_REALTIME, triggerAtMillis, operation, reason);
    }

    /**
     * Cancels the operation everywhere it might be registered: the local manager first, then
     * AlarmCompat24 on API 24+, and AlarmManager.cancel on every API, where a failure is only
     * logged.
     */
    public static void cancelAlarm(final AlarmManager am, final PendingIntent operation) {
        LocalAlarmManager.getInstance().cancel(operation);
        if (VERSION.SDK_INT >= VERSION_CODES.N) {
            AlarmCompat24.cancel(am, operation);
        }
        try {
            am.cancel(operation);
        } catch (final Throwable ex) {
            Logger2.logError(AppContext.getContext(), "am.cancel err", ex);
        }
    }
}

/*
 * Turns durations into text built from localized unit labels. loadLabels reads all ten labels from
 * resources into static fields once and uses hourLabel as its loaded marker. reset nulls that
 * marker so the next call reloads them, which LocalePreference triggers after a language change.
 * Both formatters clear and reuse one shared StringBuilder and return its string.
 */
package unnamed;

import android.content.res.Resources;

import com.lorsaza.gphone.aDataOnOff.pro.R;

public final class DurationFormatter {

    private static StringBuilder sharedBuilder = new StringBuilder(32);

    private static String dayLabel;
    private static String pluralDayLabel;

    private static String hourLabel;
    private static String daysLabel;

    private static String minuteLabel;
    private static String minutesLabel;

    private static String shortDayLabel;
    private static String shortHourLabel;
    private static String shortMinuteLabel;
    private static String shortSecondLabel;

    /**
     * Format the duration with short labels, e.g. 1h 5m 12s without spaces.
     *
     * @param duration in seconds
     */
    public static String formatDuration(long duration) {
        // The boolean result is not checked here.
        loadLabels();

        int h, m, s;

        final long hub = duration;
        // Splits seconds into hours, minutes and seconds: 3725 gives h=1, m=2, s=5, printed as 1,
        // hour label, 2, minute label, 5, second label.
        h = (int) (hub / 3600);
        m = (int) ((hub - h * 3600) / 60);
        s = (int) (hub - h * 3600 - m * 60);

        StringBuilder sb = sharedBuilder;
        sb.setLength(0);

        if (h > 0) {
            sb.append(h).append(shortHourLabel);
        }
        if (m > 0) {
            sb.append(m).append(shortMinuteLabel);
        }
        // Seconds are written when non-zero or when hours and minutes are both zero, so 0 prints
        // "0" plus the second label and 3600 prints only the hour part.
        if (s > 0 || (h == 0 && m == 0)) {
            sb.append(s).append(shortSecondLabel);
        }

        return sb.toString();
    }

    /**
     * Format the duration to nearest minute.
     * 1d 3h
     * 2h 5m
     *
     * @param duration in milliseconds
     * @param style : 1 = 1 day 3 hours, 2 = 1d 3h, otherwise a single unit such as 1d
     */
    public static String formatDurationRounded(long duration, int style) {
        if (!loadLabels()) {
            return "";
        }

        // Example: 90061000 ms becomes 90061500/1000 = 90061 s, then 90091/60 = 1501 min, so
        // totalH is 25, m is 1, d is 1 and h is 1; style 1 prints 1, day, 1, hour.
        long hub = (500 + duration) / 1000;//round to nearest second
        hub = (30 + hub) / 60;//round to nearest minute
        final int totalH = (int) (hub / 60);

        int m, h, d;

        m = (int) (hub - totalH * 60);
        d = totalH / 24;
        h = totalH - d * 24;

        StringBuilder sb = sharedBuilder;
        sb.setLength(0);

        // Minutes are not printed once days show, so 30 minutes or more round the hour up and 24
        // hours carry into a day: 1d 23h 40m becomes 2d.
        if (d > 0) {
            if (m >= 30) {
                h++;
                m = 0;
            }

            if (h >= 24) {
                d++;
                h -= 24;
            }
        }

        if (style == 1) {
            final String dLabel = DurationFormatter.dayLabel;
            final String dsLabel = DurationFormatter.pluralDayLabel;
            final String hLabel = DurationFormatter.hourLabel;
            // daysLabel is loaded from R.string.t_hours and serves here as the plural hour label.
            final String hsLabel = DurationFormatter.daysLabel;
            final String mLabel = DurationFormatter.minuteLabel;
            final String msLabel = DurationFormatter.minutesLabel;

            if (d > 0) {
                // A count of 0 or 1 takes the singular label; larger counts take the plural.
                sb.append(d).append(' ').append(d <= 1 ? dLabel : dsLabel);
                if (h > 0) {
                    sb.append(' ').append(h).append(' ').append(h > 1 ? hsLabel : hLabel);
                }
            } else if (h > 0) {
                sb.append(h).append(' ').append(h <= 1 ? hLabel : hsLabel);
                if (m > 0) {
                    sb.append(' ').append(m).append(' ').append(m > 1 ? msLabel : mLabel);
                }
            } else {
                sb.append(m).append(' ').append(m <= 1 ? mLabel : msLabel);
            }
        } else if (style == 2) {
            final String dLabel = DurationFormatter.shortDayLabel;
            final String hLabel = DurationFormatter.shortHourLabel;
            final String mLabel = DurationFormatter.shortMinuteLabel;

            if (d > 0) {
                sb.append(d).append(dLabel);
                //already handle above#round m when d and h > 0
                if (h > 0) {
                    sb.append(' ').append(h).append(hLabel);
                }
            } else if (h > 0) {
                sb.append(h).append(hLabel);
                if (m > 0) {
                    sb.append(' ').append(m).append(mLabel);
                }
            } else {
                sb.append(m).append(mLabel);
            }
        } else {
            // Single-unit style rounds minutes to the hour. With at least one day it moves to the
            // next day once past 12 hours: 1d 12h 10m prints 2 with the day label, while 1d 12h
            // prints 1.
            final int LIMIT_H_MIN = 12;
            final String dLabel = DurationFormatter.shortDayLabel;
            final String hLabel = DurationFormatter.shortHourLabel;
            final String mLabel = DurationFormatter.shortMinuteLabel;

            if (m >= 30) {
                h++;
                m = 0;
            }
            if (d != 0 && (h > LIMIT_H_MIN || (h == LIMIT_H_MIN && m > 0))) {
                d++;
                h = 0;
            }
            // Without days, 23h 30m or more rounds up to 24 hours and becomes one day.
            if (h == 24) {
                d++;
                h = 0;
            }

            if (d > 0) {
                sb.append(d).append(dLabel);
            } else if (h > 0) {
                sb.append(h).append(hLabel);
            } else {
                sb.append(m).append(mLabel);
            }
        }

        return sb.toString();
    }

    public static void reset() {
        // Only the marker is cleared; the other labels are overwritten on the next load.
        hourLabel = null;
    }

    private static boolean loadLabels() {
        if (DurationFormatter.hourLabel != null) {
            return true;
        }

        final Resources res = AppContext.getInstance().getResources();
        // Returns false without setting the marker, so a later call tries again;
        // formatDurationRounded then returns "".
        if (null == res) {
            return false;
        }

        DurationFormatter.dayLabel = res.getString(R.string.t_day);
        DurationFormatter.pluralDayLabel = res.getString(R.string.t_days);

        DurationFormatter.hourLabel = res.getString(R.string.t_hour);
        DurationFormatter.daysLabel = res.getString(R.string.t_hours);

        DurationFormatter.minuteLabel = res.getString(R.string.t_minute);
        DurationFormatter.minutesLabel = res.getString(R.string.t_minutes);

        DurationFormatter.shortDayLabel = res.getString(R.string.t_d);
        DurationFormatter.shortHourLabel = res.getString(R.string.t_h);
        DurationFormatter.shortMinuteLabel = res.getString(R.string.t_m);
        DurationFormatter.shortSecondLabel = res.getString(R.string.t_s);

        return true;
    }
}

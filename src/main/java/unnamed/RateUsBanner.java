/*
 * Decides whether to show a rate-us banner and, if it should, inflates it from a stub and wires
 * its yes button to this object. Preferences may be a `PrefsWrapper` or a `SharedPreferences`; any
 * other object reads as unset and nothing is written. Each showing records its time, and a tap on
 * yes records the rating, tracks the event and runs the task.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.lorsaza.gphone.base.util.blGoogleAnalytics4;

public final class RateUsBanner implements View.OnClickListener {
    private blGoogleAnalytics4 analytics;
    private Context context;
    private Task listener;
    /**
     * Holds a `PrefsWrapper` or a `SharedPreferences`; every read and write branches on which one
     * it is.
     */
    private Object prefs;

    public static RateUsBanner show(Context context, ViewGroup root, int runCount, Object prefs, String appName,
            blGoogleAnalytics4 analytics, Task listener) {
        boolean disabled = false;
        long firstInstallTime;
        if (prefs instanceof PrefsWrapper) {
            PrefsWrapper pw = (PrefsWrapper) prefs;
            disabled = pw.getBoolean("rate_us");
            // Rated but with no timestamp: the current time is stored, which starts the one-year
            // quiet period from now.
            if (disabled && !pw.contains("rate_us_time")) {
                markRated(pw);
            }
        } else if (prefs instanceof SharedPreferences) {
            SharedPreferences pref = (SharedPreferences) prefs;
            disabled = pref.getBoolean("rate_us", false);
            if (disabled && !pref.contains("rate_us_time")) {
                markRated(pref);
            }
        }
        long now = System.currentTimeMillis();
        // The interval is 365 days in milliseconds. A rated user is skipped for a year after the
        // rating, and after that the banner may show again.
        if (disabled && now - 31536000000L < (prefs instanceof PrefsWrapper ? ((PrefsWrapper) prefs)
                .getLong("rate_us_time") : prefs instanceof SharedPreferences ? ((SharedPreferences) prefs)
                .getLong("rate_us_time", 0) : 0)) {
            return null;
        }
        // skip if the banner was shown recently
        if (now - 7776000000L < (prefs instanceof PrefsWrapper ? ((PrefsWrapper) prefs)
                .getLong("last_show_rate_us_time")
                : prefs instanceof SharedPreferences ? ((SharedPreferences) prefs)
                        .getLong("last_show_rate_us_time", 0) : 0)) {
            return null;
        }
        // The limits here are 365 days (31536000000 ms), 90 days (7776000000 ms) and 30 days
        // (2592000000 ms). Under 10 runs the banner never shows. From 10 to 29 runs the install
        // must be known and at least 30 days old, and from 30 runs install age is not checked.
        if (runCount < 10) {
            return null;
        } else {
            if (runCount < 30) {
                firstInstallTime = AppPackageInfo.getFirstInstallTime(context);
                if (firstInstallTime == 0 || now - 2592000000L < firstInstallTime) {
                    return null;
                }
            }
        }
        ((ViewStub) ViewUtils.findView(root,com.lorsaza.gphone.aDataOnOff.pro.R.id.bab_rate_us_stub))
                .inflate();
        final RateUsBanner instance = new RateUsBanner();
        instance.context = context;
        instance.listener = listener;
        instance.prefs = prefs;
        instance.analytics = analytics;

        ViewUtils.findView(root,com.lorsaza.gphone.aDataOnOff.pro.R.id.bab_rate_panel).setVisibility(View.VISIBLE);
        ((TextView) ViewUtils.findView(root,com.lorsaza.gphone.aDataOnOff.pro.R.id.bab_rate_title))
                .setText(context.getString(com.lorsaza.gphone.aDataOnOff.pro.R.string.bab_rate_title, appName));
        ViewUtils.findView(root,com.lorsaza.gphone.aDataOnOff.pro.R.id.bab_rate_yes)
                .setOnClickListener(instance);
        if (analytics != null) {
            analytics.trackEvent(context, "rate_us", "rate", "rate_us_open", 1L);
        }

        // The time is taken again so the stored show time follows the inflation and tracking
        // steps.
        now = System.currentTimeMillis();
        if (prefs instanceof PrefsWrapper) {
            final PrefsWrapper pw = (PrefsWrapper) prefs;
            final PrefsWrapper.Editor ed = pw.edit();
            ed.putLong("last_show_rate_us_time", now);
            ed.apply();
        } else if (prefs instanceof SharedPreferences) {
            final SharedPreferences pref = (SharedPreferences) prefs;
            final SharedPreferences.Editor ed = pref.edit();
            ed.putLong("last_show_rate_us_time", now);
            // The `SharedPreferences` branch saves through `PrefsUtil.commitPrefs`, and the
            // wrapper branch calls `apply`.
            PrefsUtil.commitPrefs(ed);
        }
        return instance;
    }

    /**
     * Stores the rated flag together with the current time, which the one-year check in `show`
     * measures from.
     */
    private static void markRated(Object prefs) {
        final long now = System.currentTimeMillis();
        if (prefs instanceof PrefsWrapper) {
            final PrefsWrapper pw = (PrefsWrapper) prefs;
            final PrefsWrapper.Editor ed = pw.edit();
            ed.putBoolean("rate_us", true);
            ed.putLong("rate_us_time", now);
            ed.apply();
        } else if (prefs instanceof SharedPreferences) {
            final SharedPreferences pref = (SharedPreferences) prefs;
            final SharedPreferences.Editor ed = pref.edit();
            ed.putBoolean("rate_us", true);
            ed.putLong("rate_us_time", now);
            PrefsUtil.commitPrefs(ed);
        }
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == com.lorsaza.gphone.aDataOnOff.pro.R.id.bab_rate_yes) {
            if (analytics != null) {
                analytics.trackEvent(context, "rate_us", "rate", "rate_us_rate", 1L);
            }
            markRated(prefs);
            // `listener` is stored as given in `show`, so a null task fails here.
            listener.execute();
        }
    }
}

package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Finds the package most recently moved to the foreground from UsageStatsManager events, and helps
 * check or request usage access. queryForegroundApp first seeds a static cache of package and
 * event time by scanning back a minute, a day, then thirty days, then scans forward from the
 * cached time to refresh it. The cache and the lazily created manager are static and shared by all
 * callers, with writes made under the class lock. Every public method returns false or null below
 * API 21.
 */
public final class UsageStatsHelper {

    private static UsageStatsManager usageManager;
    private static String  lastPackageName;
    /**
     * Long.MAX_VALUE marks an empty cache, so queryForegroundApp then scans from ten seconds ago.
     */
    private static long    lastEventTime = Long.MAX_VALUE;

    public static String getForegroundApp(Context c) {
        return queryForegroundApp(c);
    }

    @SuppressLint("WrongConstant")
    private static UsageStatsManager getUsageStatsManager(Context c) {
        // The outer test skips locking once the manager exists; the inner one keeps two threads
        // from both fetching it.
        if (usageManager == null) {
            synchronized (UsageStatsHelper.class) {
                if (usageManager == null) {
                    usageManager = (UsageStatsManager) c.getSystemService(Context.USAGE_STATS_SERVICE);
                }
            }
        }
        return usageManager;
    }

    private static void startSettingsIntent(Context c, Intent intent) {
        // From an Activity the screen is started for a result with request code 65029; any other
        // context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (c instanceof Activity) {
            ((Activity) c).startActivityForResult(intent, 65029);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(intent);
        }
    }

    private static boolean isUsageStatsSupported() {
        return (Build.VERSION.SDK_INT >= 21);
    }

    /**
     * Returns true and overwrites the cache when the window holds a foreground event; the latest
     * timestamp wins, and a tie goes to the event read later because of >=.
     */
    private static boolean scanEvents(UsageStatsManager mgr, long since, long to) {
        String found = null;
        long last = 0;

        UsageEvents eq = null;
        try {
            // Any failure of the query, even a Throwable, counts as no events.
            eq = mgr.queryEvents(since, to);
        } catch (Throwable t) {}
        if (eq != null) {
            UsageEvents.Event e = new UsageEvents.Event();
            while (eq.getNextEvent(e)) {
                long timestamp = e.getTimeStamp();
                if (e.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    if (timestamp >= last) {
                        found = e.getPackageName();
                        last = timestamp;
                    }
                }
            }

            if (found != null) {
                synchronized (UsageStatsHelper.class) {
                    lastPackageName = found;
                    lastEventTime = last;
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean hasUsageAccess(Context context) {
        if (!isUsageStatsSupported())
            return false;

        boolean val = false;
        int uid = android.os.Process.myUid();

        // The system uid is granted access without consulting app ops.
        if (uid == android.os.Process.SYSTEM_UID) {
            val = true;
        } else {
            try {
                // MODE_DEFAULT defers to the PACKAGE_USAGE_STATS permission; MODE_ALLOWED grants;
                // any other mode or an exception means no access.
                int mode = AppOpsHelper.checkOp(context,
                        "android:get_usage_stats", uid,
                        context.getPackageName());
                if (mode == AppOpsManager.MODE_DEFAULT) {
                    if (context.checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED) {
                        val = true;
                    }
                } else if (mode == AppOpsManager.MODE_ALLOWED) {
                    val = true;
                }
            } catch (Exception e) {
            }
        }
        return val;
    }

    public static boolean isUsageSettingsAvailable(Context c) {
        if (!isUsageStatsSupported())
            return false;

        Intent intent = new Intent(
                "android.settings.USAGE_ACCESS_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageManager pm = c.getPackageManager();
        try {
            // The action must resolve to an activity; if resolution itself throws, the screen is
            // assumed available.
            if (pm.resolveActivity(intent, 0) == null)
                return false;
        } catch (Exception e) {
            return true;
        }
        return true;
    }

    public static boolean openUsageAccessSettings(Context c) {
        if (!isUsageStatsSupported())
            return false;

        // Tries four intents in order, usage-access by action, then by explicit activity, then
        // security settings by action and by explicit activity; the first that starts without
        // throwing returns true.
        try {
            Intent intent = new Intent(
                    "android.settings.USAGE_ACCESS_SETTINGS");
            startSettingsIntent(c, intent);
            return true;
        } catch (Exception e) {
        }
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$UsageAccessSettingsActivity"));
            startSettingsIntent(c, intent);
            return true;
        } catch (Exception e) {
        }
        try {
            Intent intent = new Intent(
                    "android.settings.SECURITY_SETTINGS");
            startSettingsIntent(c, intent);
            return true;
        } catch (Exception e) {
        }
        try {
            Intent intent = new Intent(
                    "android.settings.SECURITY_SETTINGS");
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$SecuritySettingsActivity"));
            startSettingsIntent(c, intent);
            return true;
        } catch (Exception e) {
        }

        // Reached only when all four intents threw; shows an OK-only dialog and reports false.
        new AlertDialog.Builder(c).setMessage(ResourceStrings.bl_no_app_found)
                .setPositiveButton(android.R.string.ok, null).show();

        return false;
    }

    private static String queryForegroundApp(Context c) {
        if (!isUsageStatsSupported())
            return null;

        UsageStatsManager mgr = getUsageStatsManager(c);

        String found = null;
        long last = 0;
        long now = System.currentTimeMillis();
        if (lastPackageName == null) {
            // nothing cached yet, scan ever longer periods to find the top one
            if (!scanEvents(mgr, now - 60000, now)) {
                if (!scanEvents(mgr, now - 86400000, now)) {
                    // Windows are one minute, one day and 30 days in milliseconds; if all three
                    // find nothing the cache stays empty.
                    scanEvents(mgr, now - 2592000000L, now);
                }
            }
        }

        // The scan starts at the cached event time, or ten seconds back when nothing is cached or
        // the cached time is not before now, and ends 20 seconds after now.
        long scanFrom = (lastEventTime < now
                ? lastEventTime
                : (now - 10000));
        long scanTo = (now + 20000);

        UsageEvents eq = null;
        try {
            eq = mgr.queryEvents(scanFrom, scanTo);
        } catch (Throwable t) {}
        if (eq != null) {
            UsageEvents.Event e = new UsageEvents.Event();
            while (eq.getNextEvent(e)) {
                long timestamp = e.getTimeStamp();
                int eventType = e.getEventType();
                if (eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    if (timestamp >= last) {
                        found = e.getPackageName();
                        last = timestamp;
                    }
                }
                // A background event for the current candidate at or after its time marks that
                // nothing is in front, using a sentinel a later foreground event can replace.
                if (eventType == UsageEvents.Event.MOVE_TO_BACKGROUND) {
                    if (found != null) {
                        if (found.equals(e.getPackageName())) {
                            if (timestamp >= last) {
                                found = "__move_to_bg__"; // no foreground app
                                last = timestamp;
                            }
                        }
                    }
                }
            }
        }

        // Any result from this scan, sentinel included, replaces the cache; an empty scan falls
        // back to the cached package.
        if (found != null) {
            synchronized (UsageStatsHelper.class) {
                lastPackageName = found;
                lastEventTime = last;
            }
        } else {
            found = lastPackageName;
        }

        // Example: A foreground at 100, A background at 150, B foreground at 200 returns B;
        // without B's event the sentinel remains and null is returned.
        return ((found == null || found.equals("__move_to_bg__")) ? null : found);
    }
}

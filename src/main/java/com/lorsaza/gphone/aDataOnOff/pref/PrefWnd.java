/*
 * Shows the settings screen through a SettingsFragment built in onCreate, and offers static
 * getters and setters over the default SharedPreferences that other code calls with any Context.
 * Most getters read one key with a hard-coded default through the private bool, integer, number
 * and sound helpers. Many public methods just forward to another getter, so several names return
 * the same stored value. Results from screens started for a result come back through
 * onPendingActivityResult, and the openSettings and canOpen helpers launch or probe system
 * settings pages. The root answer is cached in a static field that every caller in the process
 * shares.
 */
package com.lorsaza.gphone.aDataOnOff.pref;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.preference_ext.blPreferenceFragmentProxy;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.lorsaza.gphone.aDataOnOff.nab.EditActionBtnsWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.srvc.MainRecv;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.ActionButtonSettings;
import unnamed.AppContext;
import unnamed.BaseTitleFragment;
import unnamed.BuyProDialog;
import unnamed.Logger2;
import unnamed.NotyActions;
import unnamed.RootUtils;
import unnamed.ScreenFilterController;
import unnamed.SettingsFragment;
import unnamed.StatusInfo;
import unnamed.StatusListener;

/**
 * The settings window, and the one place where the rest of the app reads and writes the default
 * preferences that the settings screens edit.
 */
public class PrefWnd extends BaseTitleFragment implements blPreferenceFragmentProxy.OnListener, StatusListener {
    /** Int extra: the sub-screen to show (1 system, 2 utilities, 3 day, 4 night, 5 notification, 6 power saving). */
    public static final String EXTRA_SCREEN_ID = PrefWnd.class.getName() + ".sid";
    /** The run-status panel opens the day (3) or night (4) screen with this; it is the same extra. */
    public static final String EXTRA_MODE = EXTRA_SCREEN_ID;

    /**
     * openMobileData and canShowDeviceManager both use this, so both target the data roaming
     * settings page.
     */
    private static final String MOBILE_DATA_SETTINGS = Settings.ACTION_DATA_ROAMING_SETTINGS;
    private static final String DATA_USAGE_SETTINGS = Settings.ACTION_DATA_USAGE_SETTINGS;
    /**
     * 22 h is 79,200,000 ms and 7 h is 25,200,000 ms after midnight. Because start is greater than
     * stop, the default range crosses midnight and falls to the wrap branches of isNightMode.
     */
    private static final long DEFAULT_NIGHT_START = 22 * 3600000L, DEFAULT_NIGHT_STOP = 7 * 3600000L;

    /** Null until a root check has answered. */
    private static Boolean rootGranted;

    /** Sent to the app once settings were edited. */
    public static final String ACTION_UPDATED = "com.lorsaza.gphone.aDataOnOff.pref.UpdatedAction";

    /**
     * This is the analytics name until setAnalyticsScreen replaces it for a sub-screen.
     * getTrackingName reports whichever value is current.
     */
    private String trackingName = "/Settings";
    /**
     * Assigned only in onCreate, so getProxy and getSettingsFragment return null if they are
     * called before it.
     */
    private SettingsFragment settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes in first because setToolbarResId refers to a view id inside it, and the
        // fragment is attached only after that.
        setContentView(R.layout.pref_wnd);
        setToolbarResId(R.id.toolbar_top);
        settings = new SettingsFragment(this);
        settings.attachFragment();
    }

    @Override
    public blPreferenceFragmentProxy getProxy() {
        return settings;
    }

    public static SettingsFragment getSettingsFragment(PrefWnd wnd) {
        return wnd.settings;
    }

    @Override
    public void onPendingActivityResult(int requestCode, int resultCode, Intent data) {
        boolean ok = resultCode == RESULT_OK;
        // Request 3 sets the auto screen-off switch to whether the started screen returned
        // RESULT_OK.
        if (requestCode == 3) {
            SettingsFragment.setAutoScreenOffChecked(settings, ok);
        } else if (requestCode == 4) {
            // On a refused VPN request, use_vpn is cleared before updateVpnPrefs runs, so that
            // call already reads the key as off.
            if (!ok) {
                prefs(this).edit().putBoolean("use_vpn", false).apply();
            }
            SettingsFragment.updateVpnPrefs(settings);
        } else if (requestCode == 6) {
            // For request 6, the overlay is refreshed and usage permission is checked only on
            // success. A cancel changes nothing.
            if (ok) {
                ScreenFilterController.refreshOverlay(this);
                SettingsFragment.checkUsagePermission(this);
            }
        } else if (requestCode == 7) {
            // For request 7, the action-button editor opens only after a successful result.
            if (ok) {
                EditActionBtnsWnd.open(this);
            }
        } else {
            // Any other request code goes to the base class unchanged.
            super.onPendingActivityResult(requestCode, resultCode, data);
        }
    }

    /** The usage access prompt was confirmed. */
    @Override
    public void onLog(String tag) {
        // Only this tag triggers anything. It opens the usage access page, the same one
        // showPermissionPrompt opens, and any other tag is ignored.
        if ("no_usage_permission".equals(tag)) {
            openSettings(this, Settings.ACTION_USAGE_ACCESS_SETTINGS);
        }
    }

    @Override
    public void onError(String tag) {
    }

    @Override
    public String getTrackingName() {
        return trackingName;
    }

    public static void setAnalyticsScreen(PrefWnd wnd, String name) {
        wnd.trackingName = name;
    }

    public static void setAdScreen(PrefWnd wnd, String path) {
        wnd.setCustomTitle(path);
    }

    /** Called after each screen is bound. */
    public static void onScreenShown(PrefWnd wnd) {
    }

    // ---- stores -----------------------------------------------------------------------------

    private static SharedPreferences prefs(Context ctx) {
        // Every helper fetches the default store afresh. The setters write with apply(), which
        // updates memory at once, so a getter called right after a setter already sees the new
        // value.
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    private static boolean bool(Context ctx, String key, boolean def) {
        return prefs(ctx).getBoolean(key, def);
    }

    private static int integer(Context ctx, String key, int def) {
        return prefs(ctx).getInt(key, def);
    }

    /** List preferences store their values as text. */
    private static long number(Context ctx, String key, long def) {
        try {
            // A missing key falls back to def as text, which parses straight back to def. Stored
            // text that is not a whole number also returns def.
            return Long.parseLong(prefs(ctx).getString(key, Long.toString(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Null or empty gives null. */
    public static Uri parseUri(String uri) {
        return TextUtils.isEmpty(uri) ? null : Uri.parse(uri);
    }

    private static Uri sound(Context ctx, String key) {
        // A missing key gives the system default notification sound URI. A stored empty value
        // gives null through parseUri.
        return parseUri(prefs(ctx).getString(key, Settings.System.DEFAULT_NOTIFICATION_URI.toString()));
    }

    public static void remove(Context ctx, String key) {
        prefs(ctx).edit().remove(key).apply();
    }

    // ---- app state --------------------------------------------------------------------------

    public static boolean isEnabled(Context ctx) {
        // Defaults to true, so a fresh install counts as enabled. isAppEnabled, isServiceEnabled,
        // isOemFeatureAvailable and both screen-filter getters all return this same value.
        return bool(ctx, "app_enabled", true);
    }

    public static boolean isAppEnabled(Context ctx) {
        return isEnabled(ctx);
    }

    public static boolean isServiceEnabled(Context ctx) {
        return isEnabled(ctx);
    }

    public static boolean isOemFeatureAvailable(Context ctx) {
        return isEnabled(ctx);
    }

    /** The screen filter works only while the app is enabled. */
    public static boolean isScreenFilterAvailable(Context ctx) {
        return isEnabled(ctx);
    }

    public static boolean isScreenFilterEnabled(Context ctx) {
        return isEnabled(ctx);
    }

    /** Stores the switch and starts or stops the app's work to match; notify logs a user change. */
    public static void setEnabled(Context ctx, boolean enabled, boolean notify) {
        // The key is written before MainRecv is called. apply() updates memory immediately, so any
        // isEnabled read that follows in this process sees the new state.
        prefs(ctx).edit().putBoolean("app_enabled", enabled).apply();
        if (notify) {
            Logger2.log(ctx, enabled ? "user enable app" : "user disable app");
        }
        // Enabling starts MainRecv. Disabling only refreshes its notification with false, and
        // nothing is stopped here.
        if (enabled) {
            MainRecv.start(ctx);
        } else {
            MainRecv.refreshNotification(ctx, false);
        }
    }

    public static void setAppEnabled(Context ctx, boolean enabled, boolean notify) {
        setEnabled(ctx, enabled, notify);
    }

    public static void applyPreference(Activity act, boolean enabled, boolean notify) {
        setEnabled(act, enabled, notify);
    }

    public static boolean isShowStatusIcon(Context ctx) {
        return bool(ctx, "show_status_when_disabled", true);
    }

    public static boolean isNotiGroupAvailable(Context ctx) {
        return isShowStatusIcon(ctx);
    }

    public static boolean isStopNotyEnabled(Context ctx) {
        return bool(ctx, "noty_app_stop", true);
    }

    public static boolean isStopNotiEnabled(Context ctx) {
        return isStopNotyEnabled(ctx);
    }

    public static boolean isNewVersionNotyEnabled(Context ctx) {
        return bool(ctx, "noty_new_version", true);
    }

    public static boolean isCelsius(Context ctx) {
        // temp_unit is a text list value. A stored "0", a missing key and unparsable text all
        // return true, and any other number returns false.
        return number(ctx, "temp_unit", 0) == 0;
    }

    public static boolean useCelsius(Context ctx) {
        return isCelsius(ctx);
    }

    // ---- battery and temperature alarms -----------------------------------------------------

    public static boolean isFullBatteryAlarmEnabled(Context ctx) {
        return bool(ctx, "full_battery_enable", false);
    }

    public static int getFullBatteryLevel(Context ctx) {
        return integer(ctx, "full_battery_level", 100);
    }

    public static Uri getFullBatterySound(Context ctx) {
        return sound(ctx, "full_battery_sound");
    }

    public static boolean isLowBatteryAlarmEnabled(Context ctx) {
        return bool(ctx, "low_battery_enable", false);
    }

    public static int getLowBatteryLevel(Context ctx) {
        return integer(ctx, "low_battery_level", 15);
    }

    public static Uri getLowBatterySound(Context ctx) {
        return sound(ctx, "low_battery_sound");
    }

    public static boolean isHighTempAlarmEnabled(Context ctx) {
        return bool(ctx, "high_temperature_enable", false);
    }

    /** Degrees Celsius; the preference holds half degrees. */
    public static float getHighTempValue(Context ctx) {
        // Division is done in float. For example the default 90 gives 45.0, and a stored 91 gives
        // 45.5.
        return integer(ctx, "high_temperature", 90) / 2f;
    }

    public static float getHighTempThreshold(Context ctx) {
        return getHighTempValue(ctx);
    }

    public static Uri getHighTempSound(Context ctx) {
        return sound(ctx, "high_temperature_sound");
    }

    public static boolean isLowTempAlarmEnabled(Context ctx) {
        return bool(ctx, "low_temperature_enable", false);
    }

    public static float getLowTempValue(Context ctx) {
        // The default 20 gives 10.0 degrees through the same half-degree division.
        return integer(ctx, "low_temperature", 20) / 2f;
    }

    public static float getLowTempThreshold(Context ctx) {
        return getLowTempValue(ctx);
    }

    public static Uri getLowTempSound(Context ctx) {
        return sound(ctx, "low_temperature_sound");
    }

    public static boolean isFullBatteryLightEnabled(Context ctx) {
        return bool(ctx, "full_battery_light", true);
    }

    public static boolean isLowBatteryLightEnabled(Context ctx) {
        return bool(ctx, "low_battery_light", true);
    }

    public static boolean isHighTempLightEnabled(Context ctx) {
        return bool(ctx, "high_temperature_light", true);
    }

    public static boolean isLowTempLightEnabled(Context ctx) {
        return bool(ctx, "low_temperature_light", true);
    }

    public static boolean isFullBatteryVibrate(Context ctx) {
        return bool(ctx, "full_battery_vibrate", false);
    }

    public static boolean isLowBatteryVibrate(Context ctx) {
        return bool(ctx, "low_battery_vibrate", false);
    }

    public static boolean isHighTempVibrate(Context ctx) {
        return bool(ctx, "high_temperature_vibrate", false);
    }

    public static boolean isLowTempVibrate(Context ctx) {
        return bool(ctx, "low_temperature_vibrate", false);
    }

    public static boolean isAlarmStream(Context ctx) {
        return bool(ctx, "alarm_stream", false);
    }

    // ---- day and night modes ----------------------------------------------------------------

    public static boolean isDayModeEnabled(Context ctx) {
        return bool(ctx, "day_mode", true);
    }

    public static boolean isNightModeEnabled(Context ctx) {
        return bool(ctx, "night_mode", false);
    }

    /** Seconds; 86400 and more means no periodic switching. */
    public static long getSwitchInterval(Context ctx) {
        // The default 900 s is 15 minutes. The value is stored as list text and parsed by number.
        return number(ctx, "switch_interval", 900);
    }

    public static long getNightSwitchInterval(Context ctx) {
        // The night interval defaults to 3600 s, one hour, in the same text form.
        return number(ctx, "switch_interval_night", 3600);
    }

    /** 1 AC or wireless, 2 USB, 3 any. */
    public static int getPowerSource(Context ctx) {
        // The value is stored as text and parsed as a long, then narrowed to int. The default is
        // 1.
        return (int) number(ctx, "stay_awake_power_source", 1);
    }

    public static int getNightPowerSource(Context ctx) {
        return (int) number(ctx, "stay_awake_power_source_night", 1);
    }

    public static int getDayToggleLevel(Context ctx) {
        // Both the day and night levels default to 100.
        return integer(ctx, "toggle_when_low_power_day", 100);
    }

    public static int getNightToggleLevel(Context ctx) {
        return integer(ctx, "toggle_when_low_power_night", 100);
    }

    public static boolean isDayFilterEnabled(Context ctx) {
        return bool(ctx, "toggle_screen_filter_day", false);
    }

    public static boolean isNightFilterEnabled(Context ctx) {
        return bool(ctx, "toggle_screen_filter_night", false);
    }

    public static boolean isDayStayAwakeOn(Context ctx) {
        return bool(ctx, "stay_awake", false);
    }

    public static boolean isNightStayAwakeOn(Context ctx) {
        return bool(ctx, "stay_awake_night", false);
    }

    public static boolean isAirplaneNight(Context ctx) {
        return bool(ctx, "airplane_night", false);
    }

    public static boolean isNightModeWeekday(Context ctx) {
        return bool(ctx, "night_mode_weekday", false);
    }

    public static boolean isNightTimePerDay(Context ctx) {
        return isNightModeWeekday(ctx);
    }

    /** Start and stop of each day from Sunday, in ms since midnight: {start0, stop0, start1, ...}. */
    public static long[] getNightModeTimes(Context ctx) {
        SharedPreferences sp = prefs(ctx);
        // Seven days of a start and stop pair make 14 slots, with day i at 2i and 2i+1. For
        // example Tuesday (i = 2) uses slots 4 and 5. Each missing key gets its own default, so a
        // day can mix a stored start with the default stop.
        long[] times = new long[14];
        for (int i = 0; i < 7; i++) {
            times[i * 2] = sp.getLong("night_mode_start_" + i, DEFAULT_NIGHT_START);
            times[i * 2 + 1] = sp.getLong("night_mode_stop_" + i, DEFAULT_NIGHT_STOP);
        }
        return times;
    }

    public static long[] getNightTimes(Context ctx) {
        return getNightModeTimes(ctx);
    }

    /** Today's night range, with "…" when the days differ. */
    public static String getNightModeTimeSummary(Context ctx) {
        long[] times = getNightModeTimes(ctx);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 1 gives index 0..6.
        // Without per-day times, slot 0 serves every day.
        int day = isNightModeWeekday(ctx) ? Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1 : 0;
        // FORMAT_UTC makes the ms-after-midnight values print as clock times with no time-zone
        // shift. For example 79,200,000 prints as 22:00 in the locale's style.
        int flags = DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_UTC;
        String summary = DateUtils.formatDateTime(ctx, times[day * 2], flags) + " - "
                + DateUtils.formatDateTime(ctx, times[day * 2 + 1], flags);
        return isNightModeWeekday(ctx) ? summary + " \u2026" : summary;
    }

    public static String getNightTimeSummary(Context ctx) {
        return getNightModeTimeSummary(ctx);
    }

    /** True when night mode is on and the clock is inside tonight's (or last night's) range. */
    public static boolean isNightMode(Context ctx) {
        if (!isNightModeEnabled(ctx)) {
            return false;
        }
        long[] times = getNightModeTimes(ctx);
        boolean perDay = isNightModeWeekday(ctx);
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.DAY_OF_WEEK) - 1;
        // Adding 6 and taking the remainder mod 7 steps back one day with wrap-around. For example
        // Sunday (0) gives 6.
        int yesterday = (today + 6) % 7;
        // This is the current local time in ms after midnight, the same scale as the stored times.
        // Milliseconds within the second are dropped.
        long ms = ((now.get(Calendar.HOUR_OF_DAY) * 60L + now.get(Calendar.MINUTE)) * 60L
                + now.get(Calendar.SECOND)) * 1000L;
        // Without per-day times, both today and yesterday read slot 0.
        int t = perDay ? today : 0, y = perDay ? yesterday : 0;
        long start = times[t * 2], stop = times[t * 2 + 1];
        // A same-day range is half-open, from start up to stop. When start equals stop, no time
        // matches here.
        if (start <= stop) {
            if (ms >= start && ms < stop) {
                return true;
            }
        } else if (ms >= start) {
            return true;
        }
        // last night's range may run past midnight into today
        return times[y * 2] > times[y * 2 + 1] && ms < times[y * 2 + 1];
    }

    /**
     * isFlagOn, isNightScheduleEnabled, isStayAwake and isStayAwakeDeferred each return
     * isNightMode unchanged.
     */
    public static boolean isFlagOn(Context ctx) {
        return isNightMode(ctx);
    }

    public static boolean isNightScheduleEnabled(Context ctx) {
        return isNightMode(ctx);
    }

    /** The night stay-awake setting is in force now. */
    public static boolean isStayAwake(Context ctx) {
        return isNightMode(ctx);
    }

    /** While the night period runs, the day stay-awake setting waits for the day. */
    public static boolean isStayAwakeDeferred(Context ctx) {
        return isNightMode(ctx);
    }

    // ---- auto screen-off --------------------------------------------------------------------

    public static boolean isAutoScreenOffEnabled(Context ctx) {
        return bool(ctx, "auto_screen_off_enable", false);
    }

    /** Milliseconds. */
    public static long getAutoScreenOffTime(Context ctx) {
        // The default is 3000 ms, stored as list text. getSensorMode returns this same number.
        return number(ctx, "auto_screen_off_time", 3000);
    }

    public static long getSensorMode(Context ctx) {
        return getAutoScreenOffTime(ctx);
    }

    public static boolean isLightSensorEnabled(Context ctx) {
        return bool(ctx, "auto_screen_off_sensor", false);
    }

    /** How long to wait for a light reading, in ms. */
    public static long getLightSensorTimeout(Context ctx) {
        // This is a fixed value, not a stored preference, and ctx is not read.
        return 2000L;
    }

    public static boolean isLandscapeCheckEnabled(Context ctx) {
        return bool(ctx, "auto_screen_off_land", false);
    }

    // ---- data switching ---------------------------------------------------------------------

    /** Seconds. */
    public static long getDelayEnableData(Context ctx) {
        // Both delays are stored as text. Enabling defaults to 0 s and disabling to 30 s.
        return number(ctx, "delay_to_enable_data", 0);
    }

    public static long getDelayDisableData(Context ctx) {
        return number(ctx, "delay_to_disable_data", 30);
    }

    /** The list preference stores the new delay itself once its listener accepts it. */
    public static void setDuration(long seconds) {
    }

    public static void setTimeout(long seconds) {
    }

    /** Bits per second; the preference holds tens of bytes per second. */
    public static int getLowTrafficBytes(Context ctx) {
        // Each stored unit is ten bytes, times 8 bits. For example the default 10 gives 10 × 80 =
        // 800.
        return integer(ctx, "low_traffic", 10) * 80;
    }

    public static boolean isWifiBlocked(Context ctx) {
        // This reads the toggle_auto_sync key. isStopWhenWifiLocked and isMobileDataPref return
        // this same value.
        return bool(ctx, "toggle_auto_sync", false);
    }

    public static boolean isStopWhenWifiLocked(Context ctx) {
        return isWifiBlocked(ctx);
    }

    public static boolean isVpnEnabled(Context ctx) {
        // use_vpn is also cleared by onPendingActivityResult when request 4 comes back refused.
        // isManageWifiLocked and canStopWhenWifi return this value.
        return bool(ctx, "use_vpn", false);
    }

    public static boolean isManageWifiLocked(Context ctx) {
        return isVpnEnabled(ctx);
    }

    public static boolean canStopWhenWifi(Context ctx) {
        return isVpnEnabled(ctx);
    }

    public static boolean isStopWhenWifiEnabled(Context ctx) {
        // This reads the manage_wifi key. isManageWifiOn and isWifiPref return the same value.
        return bool(ctx, "manage_wifi", false);
    }

    public static boolean isManageWifiOn(Context ctx) {
        return isStopWhenWifiEnabled(ctx);
    }

    public static boolean isAutoSyncPref(Context ctx) {
        return bool(ctx, "also_toggle_auto_sync", false);
    }

    public static boolean isMobileDataPref(Context ctx) {
        return isWifiBlocked(ctx);
    }

    public static boolean isWifiPref(Context ctx) {
        return isStopWhenWifiEnabled(ctx);
    }

    public static boolean isBackgroundPref(Context ctx) {
        // isBackgroundPref reads the stop_when_wifi key.
        return bool(ctx, "stop_when_wifi", false);
    }

    public static boolean isAutoRefreshNetwork(Context ctx) {
        return bool(ctx, "auto_refresh_network", false);
    }

    public static boolean useApnToggle(Context ctx) {
        return bool(ctx, "use_apn", false);
    }

    public static boolean isHtcPowerSavePref(Context ctx) {
        return bool(ctx, "disable_htc_power_saving", false);
    }

    public static boolean isSamsungPowerSavePref(Context ctx) {
        return bool(ctx, "disable_samsung_power_saving", false);
    }

    public static boolean isKeepCpuAwake(Context ctx) {
        // Unlike the neighbouring switches, this one defaults to true.
        return bool(ctx, "keep_cpu_awake", true);
    }

    // ---- root -------------------------------------------------------------------------------

    public static boolean isUseRoot(Context ctx) {
        return bool(ctx, "root_access", false);
    }

    public static boolean isRootCheckRequired(Context ctx) {
        // True while root use is on and no grant has been recorded. Both null (never checked) and
        // false count as unconfirmed.
        return isUseRoot(ctx) && !Boolean.TRUE.equals(rootGranted);
    }

    public static boolean isRootAvailable() {
        // A cached answer wins. Until setRootGranted runs, each call asks RootUtils again and does
        // not store its result.
        return rootGranted != null ? rootGranted : RootUtils.isRooted();
    }

    public static boolean isRootAccessAvailable() {
        return isRootAvailable();
    }

    public static void setRootGranted(boolean granted) {
        // The field is static, so the answer is shared by every caller and lasts for the life of
        // the process.
        rootGranted = granted;
    }

    public static void notifyRootGranted(Context ctx) {
        Logger2.log(ctx, "root permission granted!");
    }

    public static void onRootCheckStarted(Context ctx) {
        Logger2.log(ctx, "asking for root permission");
    }

    // ---- notification -----------------------------------------------------------------------

    /** 1 dark. */
    public static int getAppTheme(Context ctx) {
        // The value is stored as list text and narrowed to int. The default is 0.
        return (int) number(ctx, "app_theme", 0);
    }

    public static int getThemeType(Context ctx) {
        return getAppTheme(ctx);
    }

    /** 0 default, 1 max, 2 min, 3 high. */
    public static int getNotyPriority(Context ctx) {
        return (int) number(ctx, "noty_priority", 0);
    }

    public static boolean hideOnLockScreen(Context ctx) {
        return bool(ctx, "noty_sensitive", false);
    }

    public static int getNotyBgColor(Context ctx) {
        // The colors are stored as ARGB ints. Each default has alpha 0xFF, fully opaque.
        return integer(ctx, "noti_icon_bg_color", 0xFF263238);
    }

    public static int getNotyTextColor(Context ctx) {
        return integer(ctx, "noti_icon_text_color", 0xFFFFFFFF);
    }

    public static int getNotyTintColor(Context ctx) {
        return integer(ctx, "noti_icon_btn_color", 0xFFFFFFFF);
    }

    /** A shape name, or the flattened component of an icon add-on. */
    public static String getBatteryIconTheme(Context ctx) {
        // The default is "wnum". setIconTheme writes this key, and getNotySymbols, getAddOn and
        // getSelected return the same string.
        return prefs(ctx).getString("noti_icon_theme", "wnum");
    }

    public static String getNotySymbols(Context ctx) {
        return getBatteryIconTheme(ctx);
    }

    public static String getAddOn(Context ctx) {
        return getBatteryIconTheme(ctx);
    }

    public static String getSelected(Context ctx) {
        return getBatteryIconTheme(ctx);
    }

    public static void setIconTheme(Context ctx, String theme) {
        prefs(ctx).edit().putString("noti_icon_theme", theme).apply();
    }

    public static void setActionBtnsEnabled(Context ctx, boolean enabled) {
        prefs(ctx).edit().putBoolean("noti_action_btns_enabled", enabled).apply();
    }

    /** NotyActions ids of the chosen action buttons, or null when the buttons are off. */
    public static ArrayList<Integer> getNotyActions(Context ctx) {
        // The buttons default to on. When they are turned off the method returns null rather than
        // an empty list, so callers must check for null.
        if (!bool(ctx, "noti_action_btns_enabled", true)) {
            return null;
        }
        ArrayList<Integer> ids = new ArrayList<Integer>();
        // The ids follow the order getSelectedButtons returns. Each button's summary maps to an id
        // through NotyActions.idOf.
        for (StatusInfo info : new ActionButtonSettings(ctx).getSelectedButtons()) {
            ids.add(NotyActions.idOf(info.summary));
        }
        return ids;
    }

    public static ArrayList<Integer> getFeatureList(Context ctx) {
        return getNotyActions(ctx);
    }

    /** Kept for the notification builder; the values are read when needed. */
    public static void init() {
    }

    public static boolean isAppWidgetEnabled(Context ctx) {
        return bool(ctx, "app_widget", false);
    }

    public static boolean isSmartWatchEnabled(Context ctx) {
        return bool(ctx, "smart_watch", false);
    }

    public static boolean isDisplayEnabled(Context ctx) {
        return bool(ctx, "smart_watch_display", true);
    }

    // ---- runs and one-time notices ----------------------------------------------------------

    public static int getRunCount(Context ctx) {
        // run_count grows only through increaseRunCount. getUseCount, getOpenCount, getUsageCount,
        // getLaunchCount and getWhatsNewVersion all return this same count.
        return integer(ctx, "run_count", 0);
    }

    public static int getUseCount(Context ctx) {
        return getRunCount(ctx);
    }

    public static int getOpenCount(Context ctx) {
        return getRunCount(ctx);
    }

    public static int getUsageCount(Context ctx) {
        return getRunCount(ctx);
    }

    public static int getLaunchCount(Context ctx) {
        return getRunCount(ctx);
    }

    public static int getWhatsNewVersion(Context ctx) {
        return getRunCount(ctx);
    }

    public static void increaseRunCount(Context ctx) {
        // The method reads the current count and writes it back plus one. For example, the first
        // call turns the missing key (0) into 1.
        prefs(ctx).edit().putInt("run_count", getRunCount(ctx) + 1).apply();
    }

    public static Object getWhatsNewData(Context ctx) {
        // This returns the preferences object itself, typed as Object.
        return prefs(ctx);
    }

    private static int versionCode(Context ctx) {
        try {
            // A failed lookup of this package gives 0.
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean shouldShowAboutPage(Context ctx) {
        // The default is -1, so the page shows on a fresh install even when versionCode returns 0.
        // After markWhatsNewSeen stores the current code, this is false until the version code
        // rises.
        return integer(ctx, "whats_new_seen", -1) < versionCode(ctx);
    }

    public static void markWhatsNewSeen(Context ctx) {
        prefs(ctx).edit().putInt("whats_new_seen", versionCode(ctx)).apply();
    }

    public static boolean isLollipopInfoDisabled(Context ctx) {
        return bool(ctx, "lollipop_info_disabled", false);
    }

    /** The "Skype is installed" notice is off when the user turned it off or Skype is not installed. */
    public static boolean isSkypeInfoDisabled(Context ctx) {
        try {
            // When the package is not found, the method returns true without reading the stored
            // flag. The flag matters only while the package is installed.
            ctx.getPackageManager().getPackageInfo("com.skype.raider", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
        return bool(ctx, "skype_info_disabled", false);
    }

    public static boolean isThemeInfoDisabled(Context ctx) {
        return bool(ctx, "theme_info_disabled", false);
    }

    // ---- dialogs ----------------------------------------------------------------------------

    /** A value only the pro version allows was chosen. */
    public static void showRestrictedNotice(Activity act) {
        // The cast needs a FragmentActivity. A plain Activity fails here with ClassCastException.
        BuyProDialog.show((FragmentActivity) act);
    }

    public static void showProRequired(Activity act) {
        showRestrictedNotice(act);
    }

    public static void showPermissionPrompt(FragmentActivity act) {
        openSettings(act, Settings.ACTION_USAGE_ACCESS_SETTINGS);
    }

    /** "1 h 30 min" style text for seconds. */
    public static String formatInterval(Context ctx, long seconds) {
        // Example: 5400 s gives h = 1 and m = 30, so the hours and minutes texts are joined by a
        // space. 7200 s gives the hours text only. 45 s gives h = 0 and m = 0, so the minutes text
        // shows 0, because leftover seconds are dropped.
        long h = seconds / 3600, m = seconds % 3600 / 60;
        String min = ctx.getString(R.string.pref_interval_minutes, m);
        return h == 0 ? min : m == 0 ? ctx.getString(R.string.pref_interval_hours, h)
                : ctx.getString(R.string.pref_interval_hours, h) + " " + min;
    }

    // ---- navigation -------------------------------------------------------------------------

    public static void show(Activity act) {
        // An explicit intent for this activity with no extras, so no sub-screen id is passed.
        act.startActivity(new Intent(act, PrefWnd.class));
    }

    public static void openFallback(Activity act) {
        show(act);
    }

    /** The maker's other apps on the market. */
    public static void launch(Context ctx) {
        String pkg = ctx.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=" + pkg.substring(0, pkg.indexOf('.', pkg.indexOf('.') + 1))));
        // NEW_TASK lets this start from a non-Activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no activity to handle the market URI, the failure is logged and not rethrown.
            Logger2.log(ctx, "no market app", e);
        }
    }

    public static void start(Activity act) {
        launch(act);
    }

    private static Intent settingsIntent(String action) {
        // "tether" is a private key, not a platform action. It maps to an explicit component in
        // the system Settings package, and any other string is used as the intent action.
        if ("tether".equals(action)) {
            return new Intent().setComponent(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"));
        }
        return new Intent(action);
    }

    public static boolean canOpen(Context ctx, String action) {
        // A null context gives false. Otherwise the result is true only when some activity
        // resolves the intent, which lets callers hide entries whose page the device lacks.
        return ctx != null && settingsIntent(action).resolveActivity(ctx.getPackageManager()) != null;
    }

    /** Opens a system settings page; a page the device lacks is logged. */
    public static void openSettings(Activity act, String action) {
        try {
            // When no activity handles the page, the exception is caught and logged, so callers
            // never see it for that case.
            act.startActivity(settingsIntent(action));
        } catch (ActivityNotFoundException e) {
            Logger2.log(act, "no settings page " + action, e);
        }
    }

    // Shortcut buttons (NotyActions ids in brackets) and the system settings items.
    public static void openWifi(Activity act) { openSettings(act, Settings.ACTION_WIFI_SETTINGS); } // 1
    /**
     * openMobileData uses MOBILE_DATA_SETTINGS, the data roaming action.
     */
    public static void openMobileData(Activity act) { openSettings(act, MOBILE_DATA_SETTINGS); } // 2
    public static void openBluetooth(Activity act) { openSettings(act, Settings.ACTION_BLUETOOTH_SETTINGS); } // 3
    public static void openAirplane(Activity act) { openSettings(act, Settings.ACTION_AIRPLANE_MODE_SETTINGS); } // 4
    public static void openLocation(Activity act) { openSettings(act, Settings.ACTION_LOCATION_SOURCE_SETTINGS); } // 5
    public static void openSync(Activity act) { openSettings(act, Settings.ACTION_SYNC_SETTINGS); } // 6
    public static void openNfc(Activity act) { openSettings(act, Settings.ACTION_DISPLAY_SETTINGS); } // 7 display
    public static void openGps(Activity act) { openSettings(act, Settings.ACTION_NFC_SETTINGS); } // 8 NFC
    public static void openTether(Activity act) { openSettings(act, "tether"); } // 11
    public static void openWireless(Activity act) { openSettings(act, Settings.ACTION_WIRELESS_SETTINGS); } // 12
    public static void openRoaming(Activity act) { openSettings(act, Settings.ACTION_NFCSHARING_SETTINGS); } // 13 NFC share
    public static void openData(Activity act) { openSettings(act, Settings.ACTION_SOUND_SETTINGS); } // 14 sound
    public static void openApps(Activity act) { openSettings(act, Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS); } // 15
    public static void openBrightness(Activity act) { openSettings(act, Settings.ACTION_NFC_PAYMENT_SETTINGS); } // 16 NFC payment
    /**
     * openSound uses DATA_USAGE_SETTINGS.
     */
    public static void openSound(Activity act) { openSettings(act, DATA_USAGE_SETTINGS); } // 17 data usage
    public static void openDisplay(Activity act) { openSettings(act, Intent.ACTION_POWER_USAGE_SUMMARY); } // 18 battery use

    /**
     * Each canShow method probes the same action that the open method with the matching bracket id
     * launches.
     */
    public static boolean canShowRooting(Context ctx) { return canOpen(ctx, Settings.ACTION_WIFI_SETTINGS); } // 1, 100
    /**
     * Methods without a Context parameter use AppContext.getContext(). If that returns null,
     * canOpen returns false.
     */
    public static boolean canShowDeviceManager() { return canOpen(AppContext.getContext(), MOBILE_DATA_SETTINGS); } // 2
    public static boolean canShowAppManager(Context ctx) { return canOpen(ctx, Settings.ACTION_BLUETOOTH_SETTINGS); } // 3, 102
    public static boolean canShowLaunchApps(Context ctx) { return canOpen(ctx, Settings.ACTION_AIRPLANE_MODE_SETTINGS); } // 4
    public static boolean canShowNetworks(Context ctx) { return canOpen(ctx, Settings.ACTION_LOCATION_SOURCE_SETTINGS); } // 5
    public static boolean canShowMediaManager(Context ctx) { return canOpen(ctx, Settings.ACTION_SYNC_SETTINGS); } // 6, 104
    public static boolean canShowOpenSettings(Context ctx) { return canOpen(ctx, Settings.ACTION_DISPLAY_SETTINGS); } // 7
    public static boolean canShowOpenSettingsAlt(Context ctx) { return canOpen(ctx, Settings.ACTION_NFC_SETTINGS); } // 8
    public static boolean canShowRandomLauncher(Context ctx) { return canOpen(ctx, Settings.ACTION_NFCSHARING_SETTINGS); } // 13
    public static boolean canShowRandomLauncherAlt(Context ctx) { return canOpen(ctx, Settings.ACTION_SOUND_SETTINGS); } // 14
    public static boolean canShowUsbStorage(Context ctx) { return canOpen(ctx, Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS); } // 15
    public static boolean canShowNotiSettings(Context ctx) { return canOpen(ctx, Settings.ACTION_NFC_PAYMENT_SETTINGS); } // 16
    public static boolean canShowGpsTac() { return canOpen(AppContext.getContext(), DATA_USAGE_SETTINGS); } // 17
    public static boolean canShowTetheringSettings(Context ctx) { return canOpen(ctx, Intent.ACTION_POWER_USAGE_SUMMARY); } // 18

    /**
     * Most of these forward to the probes above. canOpenNetworkSettings probes the wireless page,
     * and canOpenLiveWallpaper probes the live wallpaper chooser, each on its own.
     */
    public static boolean canOpenBatterySettings(Context ctx) { return canShowTetheringSettings(ctx); }
    public static boolean canOpenNetworkSettings(Context ctx) { return canOpen(ctx, Settings.ACTION_WIRELESS_SETTINGS); }
    public static boolean canOpenDataSettings() { return canShowDeviceManager(); }
    public static boolean canOpenDataUsageSettings() { return canShowGpsTac(); }
    public static boolean canOpenDisplaySettings(Context ctx) { return canShowOpenSettings(ctx); }
    public static boolean canOpenLiveWallpaper(Context ctx) { return canOpen(ctx, WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER); }
    public static boolean canOpenSyncSettings(Context ctx) { return canShowMediaManager(ctx); }
    public static boolean canOpenAppSettings(Context ctx) { return canShowUsbStorage(ctx); }
    public static boolean canOpenLocationSettings(Context ctx) { return canShowNetworks(ctx); }
}

/*
 * Builds and maintains a settings screen from one preference XML, either whole or narrowed to a
 * single sub-screen chosen by an integer in the launching intent's extras. onCreate reads that
 * integer into screenType, loads the matching subtree, and snapshots the night-mode schedule.
 * onActivityCreated then runs the bind method or methods for that type, giving preferences their
 * summaries, enabled state and listeners. While the fragment is started, it listens to the default
 * shared preferences and records what changed in dirty flags. onPause consumes those flags to
 * notify backup, reschedule alarms and broadcast an update.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.FragmentActivity;
import android.support.v4.preference_ext.blPreferenceFragmentProxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.lorsaza.gphone.aDataOnOff.MyBackupAgent;
import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pref.ProgressPref;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.srvc.AlarmRecv;
import com.lorsaza.gphone.aDataOnOff.srvc.BatteryAlarmRecv;
import com.lorsaza.gphone.aDataOnOff.srvc.MainRecv;
import com.lorsaza.gphone.aDataOnOff.srvc.TemperatureAlarmRecv;
import com.lorsaza.gphone.aDataOnOff.udd.ScreenLockDeviceAdminRecv2;
import com.lorsaza.gphone.aDataOnOff.wnd.RuntimePermissionsWnd;
import com.lorsaza.gphone.base.gab.widget.blSwitchPreference;

import java.util.Locale;

/**
 * The fragment is also the SharedPreferences listener. It must be registered in onStart and
 * unregistered in onStop, so changes made while it is stopped never reach
 * onSharedPreferenceChanged.
 */
public final class SettingsFragment extends blPreferenceFragmentProxy implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Holds "3", the same number onCreate maps to the day-mode sub-screen, exposed so callers can
     * put it in the screen-id extra.
     */
    private static final String dayModeScreenId = Integer.toString(3);
    /**
     * Holds "4", the same number onCreate maps to the night-mode sub-screen.
     */
    private static final String nightModeScreenId = Integer.toString(4);
    /**
     * Holds the screen-id extra read in onCreate: 1 to 6 pick a sub-screen, and -1 means no extras
     * or no id. onActivityCreated binds the full screen for every value outside 1 to 5.
     */
    private int screenType;
    /**
     * Set by every non-empty key change and cleared in onPause after the backup agent is notified,
     * so several edits cause one notification.
     */
    private boolean settingsChanged;
    /**
     * Dirty flags set in onSharedPreferenceChanged for the battery and temperature keys. onPause
     * reschedules only the alarms whose flag is set, then clears that flag.
     */
    private boolean fullBatteryChanged, lowBatteryChanged, highTemperatureChanged, lowTemperatureChanged;
    /**
     * Holds the weekday flag from the last onCreate or onPause; onPause compares it with the
     * stored value to decide whether the schedule alarm needs rescheduling.
     */
    private boolean weekdayNightMode;
    /**
     * Holds the night-mode times from the last snapshot. onPause compares them one index at a time
     * and expects exactly 14 entries.
     */
    private long[] nightModeTimes;
    /**
     * Holds the airplane-at-night setting from the last snapshot, compared in onPause like the
     * other schedule inputs.
     */
    private boolean airplaneNightEnabled;
    /**
     * One listener instance shared by the four alert-sound preferences in bindBatteryPrefs.
     */
    private Preference.OnPreferenceChangeListener preferenceChangeListener = new BoundPreferenceChangeListener(this);
    /**
     * Created in onCreate; onDestroy uses it to cancel the delayed task posted for screen type 1.
     */
    Handler handler;
    /**
     * Non-null only when screen type 1 posted a delayed task, which lets onDestroy know whether
     * there is anything to cancel.
     */
    private Runnable delayedRunnable;

    public SettingsFragment(PrefWnd context) {
        super(context);
    }

    /**
     * Lets callers build an intent that opens the day-mode sub-screen without repeating the
     * number.
     */
    public static String getDayModeScreenId() {
        return dayModeScreenId;
    }

    public static String getNightModeScreenId() {
        return nightModeScreenId;
    }

    /**
     * Returns the same default SharedPreferences that onStart listens to and saveNightModeTimes
     * writes.
     */
    public static SharedPreferences getSharedPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Wires the day-mode preferences. Trial users see the free list of switch intervals and
     * everyone else sees the pro list. Each preference is looked up by key and skipped when
     * absent, so the method works on both the full screen and the day-mode sub-screen.
     */
    private void bindDayModePrefs() {
        final Activity context = getActivity();
        // Counts as trial only when the trial flag is set and no purchase is recorded; a purchase
        // overrides the trial flag.
        boolean trial = AppPrefs.getInstance().trial && !AppPrefs.getInstance().purchased;
        final PreferenceManager pm = getPreferenceManager();

        CheckBoxPreference dayModePref = (CheckBoxPreference) pm.findPreference("day_mode");
        if (null != dayModePref) {
            dayModePref.setOnPreferenceChangeListener(new DayModeChangeListener(this));
        }

        ListPreference pref3 = (ListPreference) pm.findPreference("switch_interval");
        if (pref3 != null) {
            // Only the visible entries change here. The stored value is still written as a plain
            // number, so both arrays must line up with the same values array.
            pref3.setEntries(context.getResources().getStringArray(trial
                    ? R.array.pref_switch_intervals_free : R.array.pref_switch_intervals_pro));
            // The value comes from PrefWnd rather than the XML default, and the summary is built
            // from the same stored interval.
            pref3.setValue(Long.toString(PrefWnd.getSwitchInterval(context)));
            pref3.setOnPreferenceChangeListener(new SwitchIntervalListener(this));
            pref3.setSummary(getSwitchIntervalDesc(PrefWnd.getSwitchInterval(context)));
        }

        CheckBoxPreference stayAwakePref = (CheckBoxPreference) pm.findPreference("stay_awake");
        if (stayAwakePref != null) {
            stayAwakePref.setOnPreferenceChangeListener(new StayAwakeDayListener(this));
        }

        pref3 = (ListPreference) pm.findPreference("stay_awake_power_source");
        if (pref3 != null) {
            // Passes the stored source both to the list value and to getPowerSourceDesc, so the
            // label and the selection agree.
            int source = PrefWnd.getPowerSource(context);
            pref3.setValue(Integer.toString(source));
            pref3.setOnPreferenceChangeListener(new DayModeSourceListener(this));
            pref3.setSummary(getPowerSourceDesc(source));
        }
        Preference lowPowerPref = pm.findPreference("toggle_when_low_power_day");
        if (lowPowerPref != null) {
            ((ProgressPref) lowPowerPref).dialogTitleRes = R.string.pref_toggle_when_low_battery_dlg_desc;
            lowPowerPref.setOnPreferenceChangeListener(new DayPowerToggleListener(this));
            lowPowerPref.setSummary(getLowBatteryDesc(PrefWnd.getDayToggleLevel(context)));
        }

        blSwitchPreference dayScreenFilterPref = (blSwitchPreference) pm.findPreference("screen_filter_day");
        if (null != dayScreenFilterPref) {
            // The checked state comes from ScreenFilterPrefs for mode 2, the day filter, not from
            // the preference's own stored value; onResume reapplies it each time the screen
            // returns.
            dayScreenFilterPref.setChecked(ScreenFilterPrefs.isEnabled(context, 2));
            dayScreenFilterPref.setOnPreferenceChangeListener(new ScreenFilterDayListener(this));
            dayScreenFilterPref.setOnPreferenceClickListener(new ScreenFilterDayClickListener(this));
            updateScreenFilterSummary(dayScreenFilterPref, 2);
        }
    }

    /**
     * Wires the night-mode preferences the same way as the day set. It also disables the interval,
     * low-power and stay-awake items while airplane mode at night is on.
     */
    private void bindNightModePrefs() {
        final Activity context = getActivity();
        final PreferenceManager pm = getPreferenceManager();

        CheckBoxPreference nightModePref = (CheckBoxPreference) pm.findPreference("night_mode");
        if (null != nightModePref) {
            nightModePref.setOnPreferenceChangeListener(new NightModeChangeListener(this));
        }

        CheckBoxPreference airplanePref = (CheckBoxPreference) pm.findPreference("airplane_night");
        if (airplanePref != null) {
            airplanePref.setOnPreferenceChangeListener(new PreferenceChangeHandler(this));
            // Runs the newly attached listener once with the stored value before the box is
            // checked, so whatever it does on a change also happens when the screen is bound.
            airplanePref.getOnPreferenceChangeListener().onPreferenceChange(airplanePref, PrefWnd.isAirplaneNight(context));
            airplanePref.setChecked(PrefWnd.isAirplaneNight(context));
        }

        // When airplane-at-night is true, setNightItemsEnabled(true) disables the three night
        // items, because they are enabled only when the argument is false.
        setNightItemsEnabled(PrefWnd.isAirplaneNight(context));

        ListPreference pref3 = (ListPreference) pm.findPreference("switch_interval_night");
        if (pref3 != null) {
            pref3.setValue(Long.toString(PrefWnd.getNightSwitchInterval(context)));
            pref3.setOnPreferenceChangeListener(new SwitchIntervalNightListener(this));
            pref3.setSummary(getSwitchIntervalDesc(PrefWnd.getNightSwitchInterval(context)));
        }

        Preference timePref = pm.findPreference("night_mode_time");
        if (timePref != null) {
            // The summary text comes from PrefWnd; a click opens the time dialog through
            // ShowDialogClickListener.
            timePref.setSummary(PrefWnd.getNightModeTimeSummary(context));
            timePref.setOnPreferenceClickListener(new ShowDialogClickListener(this));
        }

        CheckBoxPreference stayAwakePref = (CheckBoxPreference) pm.findPreference("stay_awake_night");
        if (stayAwakePref != null) {
            stayAwakePref.setOnPreferenceChangeListener(new PrefChangeListener(this));
        }

        pref3 = (ListPreference) pm.findPreference("stay_awake_power_source_night");
        if (pref3 != null) {
            int source = PrefWnd.getNightPowerSource(context);
            pref3.setValue(Integer.toString(source));
            pref3.setOnPreferenceChangeListener(new NightPowerSourceListener(this));
            pref3.setSummary(getPowerSourceDesc(source));
        }
        Preference lowPowerPref = pm.findPreference("toggle_when_low_power_night");
        if (lowPowerPref != null) {
            ((ProgressPref) lowPowerPref).dialogTitleRes = R.string.pref_toggle_when_low_battery_dlg_desc;
            // Attaches a new DayPowerToggleListener here too, with the night level as the summary
            // source.
            lowPowerPref.setOnPreferenceChangeListener(new DayPowerToggleListener(this));
            lowPowerPref.setSummary(getLowBatteryDesc(PrefWnd.getNightToggleLevel(context)));
        }

        blSwitchPreference filterPref = (blSwitchPreference) pm.findPreference("screen_filter_night");
        if (null != filterPref) {
            // Mode 3 is the night filter; mode 1 is the general filter and mode 2 the day filter
            // in this class.
            filterPref.setChecked(ScreenFilterPrefs.isEnabled(context, 3));
            filterPref.setOnPreferenceChangeListener(new ScreenFilterNightListener(this));
            filterPref.setOnPreferenceClickListener(new ScreenFilterClickListener(this));
            updateScreenFilterSummary(filterPref, 3);
        }
    }

    /**
     * The lint suppression covers the FROYO checks below, which compare against a level below the
     * build's minimum.
     */
    @SuppressLint("ObsoleteSdkInt")
    private void bindBatteryPrefs() {
        final Activity context = getActivity();
        final PreferenceManager pm = getPreferenceManager();
        Preference fullBatterySoundPref = pm.findPreference("full_battery_sound");
        if (fullBatterySoundPref != null) {
            // An empty title is shown when no sound is set or the ringtone cannot be resolved; see
            // getRingtoneTitle.
            fullBatterySoundPref.setSummary(getRingtoneTitle(PrefWnd.getFullBatterySound(context)));
            fullBatterySoundPref.setOnPreferenceChangeListener(preferenceChangeListener);
        }

        Preference lowBatterySoundPref = pm.findPreference("low_battery_sound");
        if (lowBatterySoundPref != null) {
            lowBatterySoundPref.setSummary(getRingtoneTitle(PrefWnd.getLowBatterySound(context)));
            lowBatterySoundPref.setOnPreferenceChangeListener(preferenceChangeListener);
        }

        Preference highTemperatureSoundPref = pm.findPreference("high_temperature_sound");
        if (highTemperatureSoundPref != null) {
            highTemperatureSoundPref.setSummary(getRingtoneTitle(PrefWnd.getHighTempSound(context)));
            highTemperatureSoundPref.setOnPreferenceChangeListener(preferenceChangeListener);
        }

        Preference lowTemperatureSoundPref = pm.findPreference("low_temperature_sound");
        if (lowTemperatureSoundPref != null) {
            lowTemperatureSoundPref.setSummary(getRingtoneTitle(PrefWnd.getLowTempSound(context)));
            lowTemperatureSoundPref.setOnPreferenceChangeListener(preferenceChangeListener);
        }

        ProgressPref fullBatteryLevelPref = (ProgressPref)pm.findPreference("full_battery_level");
        if (fullBatteryLevelPref != null) {
            fullBatteryLevelPref.dialogTitleRes = R.string.pref_full_battery_level_dlg;
            fullBatteryLevelPref.setRange(80, 100);

            // Clamps the stored level to 80 to 100: a stored 75 shows as 80 and a stored 101 as
            // 100, matching setRange.
            int level = Math.min(100, Math.max(80, PrefWnd.getFullBatteryLevel(context)));
            fullBatteryLevelPref.setProgress(level);
            fullBatteryLevelPref.setSummary(context.getString(R.string.pref_full_battery_level_desc, level));
            fullBatteryLevelPref.setOnPreferenceChangeListener(new BatteryLevelChangeListener(this));
        }

        ProgressPref lowBatteryNotyLevelPref = (ProgressPref)pm.findPreference("low_battery_level");
        if (lowBatteryNotyLevelPref != null) {
            lowBatteryNotyLevelPref.dialogTitleRes = R.string.pref_low_battery_level_dlg;
            lowBatteryNotyLevelPref.setRange(5, 40);

            // Clamps to the slider's 5 to 40 range, so a stored 2 is shown as 5 and 50 as 40.
            int level = Math.min(40, Math.max(5, PrefWnd.getLowBatteryLevel(context)));
            lowBatteryNotyLevelPref.setProgress(level);
            lowBatteryNotyLevelPref.setSummary(context.getString(R.string.pref_low_battery_noty_level_desc, level));
            lowBatteryNotyLevelPref.setOnPreferenceChangeListener(new LowBatteryLevelListener(this));
        }

        ProgressPref highTemperaturePref = (ProgressPref)pm.findPreference("high_temperature");
        if (highTemperaturePref != null) {
            highTemperaturePref.dialogTitleRes = R.string.pref_temperature_degree_dlg;
            highTemperaturePref.setRange(60, 140);

            // The slider counts half degrees. The stored value is doubled and truncated, then
            // clamped to 60 to 140, which is 30 to 70 degrees. A stored 45.5 becomes 91 and the
            // summary shows 91 / 2 = 45.5.
            int value = Math.min(140, Math.max(60, (int) (PrefWnd.getHighTempValue(context) * 2.0F)));
            highTemperaturePref.setProgress(value);
            // Passing true picks the high-temperature summary string.
            setTemperatureSummary(context, highTemperaturePref, value / 2f, true);
            highTemperaturePref.setOnPreferenceChangeListener(new AlphaPreferenceListener(this));
            highTemperaturePref.valueFormatter = new ProgressFormatter(this);
        }

        ProgressPref lowTemperaturePref = (ProgressPref)pm.findPreference("low_temperature");
        if (lowTemperaturePref != null) {
            lowTemperaturePref.dialogTitleRes = R.string.pref_temperature_degree_dlg;
            lowTemperaturePref.setRange(20, 80);

            // Same half-degree scale with a range of 20 to 80, which is 10 to 40 degrees. A stored
            // 5.0 becomes 10 and is raised to 20, so the summary shows 10.0.
            int value = Math.min(80, Math.max(20, (int) (PrefWnd.getLowTempValue(context) * 2.0F)));
            lowTemperaturePref.setProgress(value);
            setTemperatureSummary(context, lowTemperaturePref, value / 2f, false);
            lowTemperaturePref.setOnPreferenceChangeListener(new ScalePrefChangeListener(this));
            lowTemperaturePref.valueFormatter = new ValueFormatter(this);
        }

        // Looks up the remaining preferences through a second PreferenceManager reference; it is
        // the same manager returned by getPreferenceManager.
        final PreferenceManager manager = this.getPreferenceManager();
        Preference pref2 = manager.findPreference("refresh_network");
        if (null != pref2) {
            pref2.setOnPreferenceClickListener(new RefreshNetworkClickListener(this));
        }

        blSwitchPreference filterPref = (blSwitchPreference) manager.findPreference("screen_filter");
        if (null != filterPref) {
            // Mode 1 is the general screen filter; onResume refreshes it again.
            filterPref.setChecked(ScreenFilterPrefs.isEnabled(context, 1));
            filterPref.setOnPreferenceChangeListener(new PrefChangeListener4(this));
            filterPref.setOnPreferenceClickListener(new ScreenFilterSummaryClickListener(this));
            updateScreenFilterSummary(filterPref, 1);
        }

        CheckBoxPreference adminPref = (CheckBoxPreference) manager.findPreference("auto_screen_off_install");
        if (null != adminPref) {
            // Below FROYO the device-admin options are only disabled, not removed, and get no
            // listener.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                adminPref.setEnabled(false);
            } else {
                // The checkbox reflects whether the device-admin receiver is active now, not the
                // stored value.
                adminPref.setChecked(ScreenLockDeviceAdminRecv2.isAdminActive(context));
                adminPref.setOnPreferenceChangeListener(new AutoScreenOffPrefListener(this));
            }
        }

        CheckBoxPreference autoOffPref = (CheckBoxPreference) manager.findPreference("auto_screen_off_enable");
        if (null != autoOffPref) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                autoOffPref.setEnabled(false);
            } else {
                autoOffPref.setOnPreferenceChangeListener(new AutoScreenOffEnableListener(this));
            }
        }

        ListPreference autoTimePref = (ListPreference) manager.findPreference("auto_screen_off_time");
        if (null != autoTimePref) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                autoTimePref.setEnabled(false);
            } else {
                // Uses the same trial test as bindDayModePrefs to pick between the free and pro
                // lists of screen-off times.
                boolean trial = AppPrefs.getInstance().trial && !AppPrefs.getInstance().purchased;
                autoTimePref.setEntries(context.getResources().getStringArray(trial
                        ? R.array.pref_auto_screen_off_times_free : R.array.pref_auto_screen_off_times_pro));
                autoTimePref.setValue(Long.toString(PrefWnd.getAutoScreenOffTime(context)));
                autoTimePref.setOnPreferenceChangeListener(new IntervalPrefListener(this));
            }
        }

        Preference pref = manager.findPreference("auto_screen_off_sensor");
        if (null != pref) {
            // Without a light sensor the sensor option is removed from the root screen; when it
            // sits in a nested group the removal has no effect and it stays disabled.
            boolean enabled = SensorController.hasLightSensor(context);
            pref.setEnabled(enabled);
            if (!enabled) {
                PreferenceScreen screen = getPreferenceScreen();
                if (null != screen) {
                    screen.removePreference(pref);
                }
            }
        }
    }

    /**
     * Finds the label for a delay by matching its decimal text against the values array and taking
     * the name at the same index. With values {"0","30"} and time 30 the name is names[1]. A value
     * with no match gives an empty name inside the formatted string.
     */
    String getDelayDisableDesc(long time) {
        Activity context = getActivity();
        String value = Long.toString(time);
        String[] values = context.getResources().getStringArray(R.array.pref_delay_to_disable_times_values);
        // Always reads names from the pro array, even though the list entries may come from the
        // free array, so the index lookup needs the two arrays to share positions.
        String[] names = context.getResources().getStringArray(R.array.pref_delay_to_disable_times_pro);
        String name = "";
        for (int i = 0; i < values.length; i++) {
            if (value.equals(values[i])) {
                name = names[i];
                break;
            }
        }
        return context.getString(R.string.pref_delay_to_disable_desc, name);
    }

    /**
     * A delay of 0 gets the fixed no-delay text. Any other delay goes through the same index
     * lookup as getDelayDisableDesc.
     */
    String getDelayEnableDesc(long time) {
        if (0L != time) {
            Activity context = getActivity();
            String value = Long.toString(time);
            String[] values = context.getResources().getStringArray(R.array.pref_delay_to_enable_times_values);
            String[] names = context.getResources().getStringArray(R.array.pref_delay_to_enable_times_pro);
            String name = "";
            for (int i = 0; i < values.length; i++) {
                if (value.equals(values[i])) {
                    name = names[i];
                    break;
                }
            }
            return context.getString(R.string.pref_delay_to_enable_time_desc, name);
        } else {
            return getActivity().getString(R.string.pref_delay_to_enable_no_desc);
        }
    }

    /**
     * Returns an empty string for a null URI or when RingtoneManager cannot resolve one, so
     * callers can set it as a summary directly.
     */
    String getRingtoneTitle(Uri uri) {
        if (null != uri) {
            Activity context = getActivity();
            Ringtone r = RingtoneManager.getRingtone(context, uri);
            if (null != r) {
                return r.getTitle(context);
            }
        }
        return "";
    }

    String getLowBatteryDesc(int level) {
        return getActivity().getString(R.string.pref_toggle_when_low_battery_desc, level);
    }

    /**
     * Maps source 2 to the second name and 3 to the third; any other number, including 1 or an
     * unknown value, falls back to the first name.
     */
    String getPowerSourceDesc(int source) {
        String[] names = getActivity().getResources().getStringArray(R.array.pref_power_sources);
        String shortName;
        switch (source) {
            case 2:
                shortName = names[1];
                break;

            case 3:
                shortName = names[2];
                break;

            default:
                shortName = names[0];
                break;
        }
        return getActivity().getString(R.string.pref_power_source_desc, shortName);
    }

    /**
     * Any interval of 24 * 3600 = 86400 or more is shown with the no-switch text. Smaller values
     * are formatted by PrefWnd.formatInterval, so 86399 still shows a time and 86400 does not.
     */
    String getSwitchIntervalDesc(long interval) {
        Context context = getActivity();
        String intervalDesc;
        if (interval >= 24 * 3600) {
            intervalDesc = context.getString(R.string.pref_switch_interval_no_desc);
        } else {
            intervalDesc = context.getString(R.string.pref_switch_interval_time_desc,
                    PrefWnd.formatInterval(context, interval));
        }
        return intervalDesc;
    }

    /**
     * Turns each color channel into a percent: red 128 becomes 128 / 255 * 100 ≈ 50.2. The alpha
     * from ScreenFilterPrefs is multiplied by 100, so 0.3 becomes 30. The summary joins the RGB
     * and transparency texts with a comma.
     */
    void updateScreenFilterSummary(blSwitchPreference pref, int mode) {
        Context context = getActivity();
        int nowColor = ScreenFilterPrefs.getColor(context, mode);
        float r = Color.red(nowColor) / 255f * 100, g = Color.green(nowColor) / 255f * 100;
        float b = Color.blue(nowColor) / 255f * 100, a = ScreenFilterPrefs.getAlpha(context, mode) * 100;
        String rgb = context.getString(R.string.noty_scf_rgb_desc, r, g, b);
        String desc = context.getString(R.string.noty_scf_trans_desc, a);
        pref.setSummary(rgb + ", " + desc);
    }

    /**
     * Formats with Locale.US so the decimal mark is always a dot and one decimal place is kept:
     * 36.55 in Celsius gives "36.6°C". With Fahrenheit selected the value is converted first.
     */
    static String formatTemperature(Context context, float degree) {
        String unit = "C";
        if (!PrefWnd.isCelsius(context)) {
            degree = BatteryInfo.toFahrenheit(degree);
            unit = "F";
        }
        return String.format(Locale.US, "%1$.1f\u00b0%2$s", degree, unit);
    }

    /**
     * Converts to Fahrenheit when the unit setting is not Celsius, then fills the high or low
     * string resource with the degree and the unit letter.
     */
    static void setTemperatureSummary(Context context, Preference pref, float degree, boolean high) {
        String unit;
        if (!PrefWnd.isCelsius(context)) {
            degree = BatteryInfo.toFahrenheit(degree);
            unit = "F";
        } else {
            unit = "C";
        }
        int resId = high ? R.string.pref_high_temperature_degree_desc : R.string.pref_low_temperature_degree_desc;
        pref.setSummary(context.getString(resId, degree, unit));
    }

    /**
     * The notification group is enabled when either OEM features or notification grouping are
     * reported available, and is disabled otherwise.
     */
    private void refreshNotiGroup() {
        final PreferenceManager manager = this.getPreferenceManager();
        Preference groupPref = manager.findPreference("noti_group");
        if (null != groupPref) {
            Activity context = getActivity();
            groupPref.setEnabled(PrefWnd.isOemFeatureAvailable(context)
                    || PrefWnd.isNotiGroupAvailable(context));
        }
    }

    /**
     * Binds the notification preferences and removes the ones the platform level cannot support.
     * Removal goes through the root PreferenceScreen, and each removed item is disabled first so
     * it is also inert if the removal does not apply.
     */
    private void bindNotificationPrefs() {
        Activity context = getActivity();
        final PreferenceManager pm = getPreferenceManager();
        Preference notiPref = pm.findPreference("noti_icon_theme");
        if (null != notiPref) {
            notiPref.setOnPreferenceClickListener(new BatteryIconPickListener(this));
        }

        // The background and text color items share the first platform check; the button color and
        // action-button editor use the second.
        boolean enabled = NotificationHelper.isHoneycombMr2OrLater();
        notiPref = pm.findPreference("noti_icon_bg_color");
        if (null != notiPref) {
            notiPref.setEnabled(enabled);
            if (!enabled) {
                PreferenceScreen screen = getPreferenceScreen();
                if (null != screen) {
                    screen.removePreference(notiPref);
                }
            }
        }

        notiPref = pm.findPreference("noti_icon_text_color");
        if (null != notiPref) {
            notiPref.setEnabled(enabled);
            if (!enabled) {
                PreferenceScreen screen = getPreferenceScreen();
                if (null != screen) {
                    screen.removePreference(notiPref);
                }
            }
        }

        enabled = NotificationHelper.hasJellyBeanApi();
        notiPref = this.getPreferenceManager().findPreference("noti_icon_btn_color");
        if (null != notiPref) {
            notiPref.setEnabled(enabled);
            if (!enabled) {
                PreferenceScreen screen = getPreferenceScreen();
                if (null != screen) {
                    screen.removePreference(notiPref);
                }
            }
        }

        notiPref = this.getPreferenceManager().findPreference("noti_edit_action_btns");
        if (null != notiPref) {
            // Reuses the Jelly Bean API result from the button-color check, so both items appear
            // or disappear together.
            if (enabled) {
                notiPref.setOnPreferenceClickListener(new PermissionPrefClickListener(this));
                notiPref.setEnabled(true);
            } else {
                notiPref.setEnabled(false);
                PreferenceScreen screen = getPreferenceScreen();
                if (null != screen) {
                    screen.removePreference(notiPref);
                }
            }
        }

        notiPref = pm.findPreference("noty_priority");
        if (null != notiPref) {
            if (NotificationHelper.isJellyBeanOrLater()) {
                // The summary is refreshed again in onSharedPreferenceChanged when the priority
                // changes.
                notiPref.setSummary(getNotyPriorityName(PrefWnd.getNotyPriority(context)));
            } else {
                notiPref.setEnabled(false);
                PreferenceScreen screen = getPreferenceScreen();
                if (null != screen) {
                    screen.removePreference(notiPref);
                }
            }
        }

        notiPref = pm.findPreference("noty_sensitive");
        // Below Lollipop the sensitive-content option is removed; on Lollipop and later it is left
        // untouched.
        if (null != notiPref && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            notiPref.setEnabled(false);
            PreferenceScreen screen = getPreferenceScreen();
            if (null != screen) {
                screen.removePreference(notiPref);
            }
        }

        CheckBoxPreference pref = (CheckBoxPreference) pm.findPreference("sf_noty_icon");
        if (null != pref) {
            // The checked state comes from ScreenFilterPrefs, not from this key's stored value.
            pref.setChecked(ScreenFilterPrefs.isNotificationIconEnabled(context));
            pref.setOnPreferenceChangeListener(new ScreenFilterNoticeListener(this));
        }
    }

    /**
     * Returns names[priority] for priorities 1 to 3; every other value, including 0 and negatives,
     * returns the first name.
     */
    String getNotyPriorityName(int priority) {
        String[] names= this.getActivity().getResources().getStringArray(R.array.pref_noty_priorities);
        String shortName;
        switch (priority) {
            case 1:
                shortName = names[1];
                break;

            case 2:
                shortName = names[2];
                break;

            case 3:
                shortName = names[3];
                break;

            default:
                shortName = names[0];
                break;
        }
        return shortName;
    }

    /**
     * For each system-settings shortcut, the item is disabled when PrefWnd reports the target
     * settings cannot be opened. Otherwise it gets a click listener that opens them.
     */
    private void bindSystemPrefs() {
        Activity context = getActivity();
        final PreferenceManager manager = this.getPreferenceManager();

        Preference pref2 = manager.findPreference("sys_battery");
        if (null != pref2) {
            if (!PrefWnd.canOpenBatterySettings(context)) {
                pref2.setEnabled(false);
            } else {
                pref2.setOnPreferenceClickListener(new SysBatteryClickListener(this));
            }
        }

        pref2 = manager.findPreference("sys_network");
        if (null != pref2) {
            if (!PrefWnd.canOpenNetworkSettings(context)) {
                pref2.setEnabled(false);
            } else {
                pref2.setOnPreferenceClickListener(new OpenPrefClickListener(this));
            }
        }

        pref2 = manager.findPreference("sys_data");
        if (null != pref2) {
            if (!PrefWnd.canOpenDataSettings()) {
                pref2.setEnabled(false);
            } else {
                pref2.setOnPreferenceClickListener(new SysDataClickListener(this));
            }
        }

        pref2 = manager.findPreference("sys_data_usage");
        if (null != pref2) {
            if (!PrefWnd.canOpenDataUsageSettings()) {
                pref2.setEnabled(false);
            } else {
                pref2.setOnPreferenceClickListener(new SysDataUsageClickListener(this));
            }
        }

        pref2 = manager.findPreference("sys_display");
        if (null != pref2) {
            if (!PrefWnd.canOpenDisplaySettings(context)) {
                pref2.setEnabled(false);
            } else {
                pref2.setOnPreferenceClickListener(new PreferenceClickListener2(this));
            }
        }

        pref2 = manager.findPreference("sys_live_wp");
        if (null != pref2) {
            if (!PrefWnd.canOpenLiveWallpaper(context)) {
                pref2.setEnabled(false);
            } else {
                pref2.setOnPreferenceClickListener(new SysLiveWallpaperClickListener(this));
            }
        }

        pref2 = manager.findPreference("sys_sync");
        if (null != pref2) {
            if (!PrefWnd.canOpenSyncSettings(context)) {
                pref2.setEnabled(false);
            } else {
                pref2.setOnPreferenceClickListener(new PrefClickListener3(this));
            }
        }

        pref2 = manager.findPreference("sys_app");
        if (null != pref2) {
            if (!PrefWnd.canOpenAppSettings(context)) {
                pref2.setEnabled(false);
            } else {
                pref2.setOnPreferenceClickListener(new PrefClickListener(this));
            }
        }

        pref2 = manager.findPreference("sys_location");
        if (null != pref2) {
            if (!PrefWnd.canOpenLocationSettings(context)) {
                pref2.setEnabled(false);
            } else {
                pref2.setOnPreferenceClickListener(new ThemePreferenceClickListener(this));
            }
        }
    }

    /**
     * Returns false for a null context and also when it shows the usage-access dialog. That dialog
     * appears only when a usage check is required, access is missing and the usage settings screen
     * exists. In every other case it returns true.
     */
    public static boolean checkUsagePermission(PrefWnd context) {
        if (null != context) {
            if (ProcessLimits.isUsageCheckRequired()
                    && !UsageStatsHelper.hasUsageAccess(context)
                    && UsageStatsHelper.isUsageSettingsAvailable(context)) {
                SimpleDialogFragment.show(context, "no_usage_permission",
                        context.getString(R.string.pref_screen_filter_title),
                        context.getString(R.string.no_usage_permission),
                        context.getString(R.string.allow), context.getString(android.R.string.cancel));
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * A null context gives false; otherwise the result of requesting runtime permissions with
     * request code 6 is returned.
     */
    static boolean checkRuntimePermissions(PrefWnd context) {
        return context != null && RuntimePermissionsWnd.requestPermissions(context, 6);
    }

    @Override
    public final void onCreate() {
        this.handler = new PrefHandler();
        final Activity context = getActivity();
        // Starts at -1 so that an intent without extras, or without the id, loads the whole XML
        // and takes the full branch later.
        screenType = -1;
        String screenId = null;
        Bundle data = context.getIntent().getExtras();
        if (null != data) {
            PrefWnd prefWnd = (PrefWnd) context;
            screenType = data.getInt(PrefWnd.EXTRA_SCREEN_ID, -1);
            if (screenType == 1) {
                this.delayedRunnable = new ActivityFinishTask(this);
                // Only screen type 1 posts this task, with a delay of 733 - 3 = 730 ms; onDestroy
                // removes it if the fragment goes away first.
                this.handler.postDelayed(this.delayedRunnable, 733 - 3);
                PrefWnd.setAnalyticsScreen(prefWnd, "/Settings/Sys");
                PrefWnd.setAdScreen(prefWnd, "/Ad/Settings/Sys");
                screenId = "sys_battery_settings";
            } else if (screenType == 2) {
                PrefWnd.setAnalyticsScreen(prefWnd, "/Settings/Utils");
                PrefWnd.setAdScreen(prefWnd, "/Ad/Settings/Utils");
                screenId = "utilities";
            } else if (screenType == 3) {
                PrefWnd.setAnalyticsScreen(prefWnd, "/Settings/DayMode");
                PrefWnd.setAdScreen(prefWnd, "/Ad/Settings/DayMode");
                screenId = "day_mode_screen";
            } else if (screenType == 4) {
                PrefWnd.setAnalyticsScreen(prefWnd, "/Settings/NightMode");
                PrefWnd.setAdScreen(prefWnd, "/Ad/Settings/NightMode");
                screenId = "night_mode_screen";
            } else if (screenType == 5) {
                PrefWnd.setAnalyticsScreen(prefWnd, "/Settings/Notification");
                PrefWnd.setAdScreen(prefWnd, "/Ad/Settings/Notification");
                screenId = "noti_group";
            } else if (screenType == 6) {
                PrefWnd.setAnalyticsScreen(prefWnd, "/Settings/MiscPowerSaving");
                PrefWnd.setAdScreen(prefWnd, "/Ad/Settings/MiscPowerSaving");
                // Type 6 loads its own subtree, but onActivityCreated has no branch for 6, so the
                // full binding runs and the lookups that miss return null and are skipped.
                screenId = "ps_data_switcher";
            }
        }

        // screenId stays null for a missing or unknown type, and that null is passed through as
        // is.
        this.addPreferencesWithKey(R.xml.settings, screenId);
        // Snapshots the schedule inputs so the first onPause can tell whether the user changed
        // them.
        weekdayNightMode = PrefWnd.isNightModeWeekday(context);
        nightModeTimes = PrefWnd.getNightModeTimes(context);
        airplaneNightEnabled = PrefWnd.isAirplaneNight(context);
    }

    @Override
    public final void onDestroy() {
        // Guarded because delayedRunnable is set only for screen type 1.
        if (null != this.delayedRunnable) {
            this.handler.removeCallbacks(this.delayedRunnable);
        }
    }

    @Override
    public final void onActivityCreated() {
        if (screenType == 1) {
            bindSystemPrefs();
        } else if (screenType == 2) {
            bindBatteryPrefs();
        } else if (screenType == 3) {
            bindDayModePrefs();
        } else if (screenType == 4) {
            bindNightModePrefs();
        } else if (screenType == 5) {
            bindNotificationPrefs();
        } else {
            final Activity context = getActivity();
            final Resources res = context.getResources();
            final PreferenceManager pm = getPreferenceManager();

            // Notification
            CheckBoxPreference appEnabledPref = (CheckBoxPreference) pm.findPreference("app_enabled");
            if (null != appEnabledPref) {
                appEnabledPref.setOnPreferenceChangeListener(new AppEnabledListener(this));
            }

            appEnabledPref = (CheckBoxPreference) pm.findPreference("show_status_when_disabled");
            if (null != appEnabledPref) {
                appEnabledPref.setOnPreferenceChangeListener(new DelayedRefreshListener(this));
            }
            refreshNotiGroup();

            // network
            CheckBoxPreference pref2 = (CheckBoxPreference) pm.findPreference("toggle_auto_sync");
            if (null != pref2) {
                pref2.setOnPreferenceChangeListener(new DataPrefChangeListener(this));
            }

            pref2 = (CheckBoxPreference) pm.findPreference("also_toggle_auto_sync");
            if (null != pref2) {
                pref2.setEnabled(!PrefWnd.isWifiBlocked(context));
            }

            pref2 = (CheckBoxPreference) pm.findPreference("auto_refresh_network");
            if (null != pref2) {
                pref2.setOnPreferenceChangeListener(new PrefChangeListener2(this));
            }

            pref2 = (CheckBoxPreference) pm.findPreference("manage_wifi");
            if (null != pref2) {
                pref2.setOnPreferenceChangeListener(new WifiStopPreferenceListener(this));
                pref2.setEnabled(!PrefWnd.isWifiBlocked(context) && !PrefWnd.isVpnEnabled(context));
            }

            Preference stopWhenWifiPref = pm.findPreference("stop_when_wifi");
            if (stopWhenWifiPref != null) {
                // Enabled when stop-when-wifi is off or VPN is on, and never while wifi is
                // blocked. The use_vpn branch of onSharedPreferenceChanged writes the same
                // condition in negated form.
                stopWhenWifiPref.setEnabled((!PrefWnd.isStopWhenWifiEnabled(context) || PrefWnd.isVpnEnabled(context)) && !PrefWnd.isWifiBlocked(context));
            }

            ProgressPref lowTrafficPref = (ProgressPref)pm.findPreference("low_traffic");
            if (lowTrafficPref != null) {
                lowTrafficPref.dialogTitleRes = R.string.pref_low_traffic_title;
                lowTrafficPref.setRange(2, 200);

                // Divides the stored number by 8 and then by 10 for the slider, with integer
                // truncation. A stored 8000 gives 1000 in the summary and 100 on the slider. A
                // stored 100 gives 12 and then 1, which lies below the slider's minimum of 2.
                int bytesPerSec = PrefWnd.getLowTrafficBytes(context) / 8;
                lowTrafficPref.setProgress(bytesPerSec / 10);
                lowTrafficPref.setSummary(context.getString(R.string.pref_low_traffic_desc, bytesPerSec));
                lowTrafficPref.setOnPreferenceChangeListener(new LowTrafficSummaryListener(this));
                lowTrafficPref.valueFormatter = new BpsFormatter(this);
            }

            // Calls the three bind methods in the order notification, day, night. bindBatteryPrefs
            // and bindSystemPrefs follow later.
            bindNotificationPrefs();
            bindDayModePrefs();
            bindNightModePrefs();

            final Activity context2 = getActivity();
            final PreferenceManager pm2 = getPreferenceManager();
            Preference pref = pm2.findPreference("screen_off_snd");
            if (pref != null) {
                pref.setEnabled(PrefWnd.isOemFeatureAvailable(context2));
                pref.setOnPreferenceClickListener(new ScreenOffSoundClickListener(this));
            }

            CheckBoxPreference rootPref = (CheckBoxPreference) pm2.findPreference("root_access");
            if (null != rootPref) {
                if (PrefWnd.isRootAccessAvailable()) {
                    rootPref.setEnabled(true);
                } else {
                    // Unchecks and disables root access before removing it, so the stored value is
                    // also false when root is not available.
                    rootPref.setChecked(false);
                    rootPref.setEnabled(false);
                    PreferenceScreen screen = getPreferenceScreen();
                    if (null != screen) {
                        screen.removePreference(rootPref);
                    }
                }
            }

            pref = pm2.findPreference("disable_htc_power_saving");
            if (pref != null) {
                pref.setEnabled(PrefWnd.isOemFeatureAvailable(context2));
            }

            pref = pm2.findPreference("disable_samsung_power_saving");
            if (pref != null) {
                pref.setEnabled(PrefWnd.isOemFeatureAvailable(context2));
            }

            bindBatteryPrefs();

            // System
            bindSystemPrefs();

            // Same trial test as in the bind methods; it selects the free or pro lists of delay
            // times below.
            boolean trial = AppPrefs.getInstance().trial && !AppPrefs.getInstance().purchased;

            // ListPreference
            ListPreference listPref = (ListPreference) pm.findPreference("delay_to_enable_data");
            if (listPref != null) {
                listPref.setEntries(res.getStringArray(trial
                        ? R.array.pref_delay_to_enable_times_free : R.array.pref_delay_to_enable_times_pro));
                listPref.setValue(Long.toString(PrefWnd.getDelayEnableData(context)));
                listPref.setOnPreferenceChangeListener(new DurationPreferenceListener(this));
                listPref.setSummary(getDelayEnableDesc(PrefWnd.getDelayEnableData(context)));
                // Both delay lists are disabled while wifi is blocked, like the other wifi-related
                // options.
                listPref.setEnabled(!PrefWnd.isWifiBlocked(context));
            }

            listPref = (ListPreference) pm.findPreference("delay_to_disable_data");
            if (listPref != null) {
                listPref.setEntries(res.getStringArray(trial
                        ? R.array.pref_delay_to_disable_times_free : R.array.pref_delay_to_disable_times_pro));
                listPref.setValue(Long.toString(PrefWnd.getDelayDisableData(context)));
                listPref.setOnPreferenceChangeListener(new TimeoutPreferenceListener(this));
                listPref.setSummary(getDelayDisableDesc(PrefWnd.getDelayDisableData(context)));
                listPref.setEnabled(!PrefWnd.isWifiBlocked(context));
            }

            listPref = (ListPreference) pm.findPreference("temp_unit");
            if (listPref != null) {
                // Index 0 means Celsius and 1 means the other unit. The title is set to that
                // entry, so the title shows the current unit instead of a fixed label.
                int index = PrefWnd.isCelsius(context) ? 0 : 1;
                listPref.setValue(Integer.toString(index));
                listPref.setTitle(listPref.getEntries()[index]);
                listPref.setOnPreferenceChangeListener(new PreferenceListListener(this));
            }

            AppPrefs prefs = AppPrefs.getInstance();
            AppContext appContext = AppContext.getInstance();
            // When licensed but no pro order can be found, purchased and needsLicenseCheck are
            // cleared. The about summary below then skips the order details.
            if (prefs.licensed && null == LicenseActivity.findProLicenseOrder(context)) {
                prefs.purchased = false;
                prefs.needsLicenseCheck = false;
            }

            // History
            Preference openLogPref = pm.findPreference("log_onoff");
            if (null != openLogPref) {
                openLogPref.setOnPreferenceClickListener(new HistoryClickListener(this));
            }

            // white list
            Preference whitePref = pm.findPreference("white_app");
            if (null != whitePref) {
                whitePref.setOnPreferenceClickListener(new WhiteAppClickListener(this));
            }

            // black list
            Preference blackPref = pm.findPreference("black_app");
            if (null != blackPref) {
                blackPref.setOnPreferenceClickListener(new BlackAppClickListener(this));
            }

            Preference disablePref = pm.findPreference("use_apn");
            if (null != disablePref) {
                // The APN option is kept only below Ice Cream Sandwich on GSM phones; otherwise it
                // is removed from the advanced-options category rather than from the root screen.
                boolean disableApn = Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH // 4.0
                        && NetworkToggles.getPhoneType2() == TelephonyManager.PHONE_TYPE_GSM;
                disablePref.setEnabled(disableApn);
                if (!disableApn) {
                    PreferenceCategory category = (PreferenceCategory) pm.findPreference("adv_opt_group");
                    if (null != category) {
                        category.removePreference(disablePref);
                    }
                }
            }

            disablePref = pm.findPreference("use_vpn");
            if (null != disablePref) {
                // The VPN option is removed when the platform is older than Lollipop, when mobile
                // data can be toggled directly, or when mobile is unsupported; it is shown and
                // enabled only if none of these hold.
                boolean disableVpn = !VpnControl.isLollipopOrLater()
                        || NetworkToggles.canToggleMobileData(appContext)
                        || NetworkToggles.isMobileUnsupported();
                if (disableVpn) {
                    disablePref.setEnabled(false);
                    PreferenceScreen screen = getPreferenceScreen();
                    if (null != screen) {
                        screen.removePreference(disablePref);
                    }
                } else {
                    disablePref.setEnabled(true);
                }
            }

            // ListPreference
            ListPreference themePref = (ListPreference) pm.findPreference("app_theme");
            if (themePref != null) {
                themePref.setOnPreferenceChangeListener(new ThemePrefChangeListener(this));
                int theme = PrefWnd.getAppTheme(context);
                String[] themeNames = context.getResources().getStringArray(R.array.pref_app_themes);
                // Clamps the stored theme index into the names array: with five names, 7 becomes 4
                // and -1 becomes 0. Either bound keeps the array access in range.
                if (theme >= themeNames.length) {
                    theme = themeNames.length - 1;
                }
                if (theme < 0) {
                    theme = 0;
                }
                themePref.setSummary(themeNames[theme]);
            }

            Preference langPref = pm.findPreference("sel_lang");
            if (null != langPref) {
                langPref.setOnPreferenceClickListener(new LanguageClickListener(this, appContext));
                // With no override locale set, the summary shows the default-language text.
                Locale locale = appContext.localeManager.overrideLocale;
                if (null != locale) {
                    langPref.setSummary(LocaleManager.getLocaleDisplayName(locale));
                } else {
                    langPref.setSummary(context.getString(R.string.bl_pref_sel_language_default));
                }
            }

            // Log
            Preference logPref = pm.findPreference("app_log");
            if (null != logPref) {
                logPref.setOnPreferenceClickListener(new HistoryPreferenceListener(this));
            }

            logPref = pm.findPreference("share_app");
            if (null != logPref) {
                logPref.setOnPreferenceClickListener(new PrefClickOpenListener(this));
            }

            // more apps
            logPref = pm.findPreference("more_apps");
            if (null != logPref) {
                logPref.setOnPreferenceClickListener(new PrefWndOpenListener(this));
            }

            // view on market
            logPref = pm.findPreference("view_on_market");
            if (null != logPref) {
                logPref.setOnPreferenceClickListener(new StatusPrefClickListener(this));
            }

            logPref = pm.findPreference("privacy_policy");
            if (null != logPref) {
                logPref.setOnPreferenceClickListener(new PrivacyPolicyClickListener(this));
            }

            // extension
            ExtensionPreferenceHelper.attachPreference((FragmentActivity)context, pm, this);

            // show updated status
            Preference aboutPref = pm.findPreference("about");
            if (null != aboutPref) {
                aboutPref.setOnPreferenceClickListener(new AboutClickListener(this));
                // Licensed and purchased users see product and order time only when the order is
                // found. Unlicensed users outside trial see the last check time, but only when it
                // is positive and a summary format exists.
                if (prefs.licensed) {
                    if (prefs.purchased) {
                        PurchaseInfo info = LicenseActivity.findProLicenseOrder(context);
                        if (null != info) {
                            aboutPref.setSummary(context.getString(R.string.lic_purchased_order_info,
                                    LicenseActivity.describeProduct(info.productId),
                                    DateFormat.format("yyyy/MM/dd kk:mm:ss", info.purchaseTime)));
                        }
                    }
                } else if (!prefs.trial) {
                    long checkTime = appContext.lastCheckTime;
                    if (checkTime > 0) {
                        String format = appContext.getSummaryFormat();
                        if (null != format) {
                            aboutPref.setSummary(String.format(format, DateUtils.formatDateTime(context, checkTime,
                                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR)));
                        }
                    }
                }
            }
        }

        // Runs for every screen type after binding, including the sub-screen branches.
        PrefWnd.onScreenShown((PrefWnd)getActivity());
    }

    @Override
    public final void onStart() {
        // Paired with onStop, so preference changes are tracked only while the fragment is
        // started.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        final Activity context = getActivity();
        final PreferenceManager pm = getPreferenceManager();
        blSwitchPreference screenFilterPref = (blSwitchPreference) pm.findPreference("screen_filter");
        if (null != screenFilterPref) {
            screenFilterPref.setChecked(ScreenFilterPrefs.isEnabled(context, 1));
            updateScreenFilterSummary(screenFilterPref, 1);
        }

        screenFilterPref = (blSwitchPreference) pm.findPreference("screen_filter_day");
        if (null != screenFilterPref) {
            screenFilterPref.setChecked(ScreenFilterPrefs.isEnabled(context, 2));
            updateScreenFilterSummary(screenFilterPref, 2);
        }

        screenFilterPref = (blSwitchPreference) pm.findPreference("screen_filter_night");
        if (null != screenFilterPref) {
            screenFilterPref.setChecked(ScreenFilterPrefs.isEnabled(context, 3));
            updateScreenFilterSummary(screenFilterPref, 3);
        }
    }

    @Override
    public final void onPause() {
        Context context = getActivity();
        if (this.settingsChanged) {
            MyBackupAgent.notifyBackupDataChanged(context);
            this.settingsChanged = false;
        }

        // check night mode weekday
        boolean newVal = PrefWnd.isNightModeWeekday(context);
        // Any difference in the weekday flag is enough, and the time comparison is then skipped.
        boolean schedChg = newVal != weekdayNightMode;

        // check night mode times
        long[] newTimes = PrefWnd.getNightModeTimes(context);
        if (!schedChg) {
            // A cached array that does not hold 14 entries counts as changed without comparing
            // values.
            if (nightModeTimes.length == 14) {
                for (int index = 0; index < 14; ++index) {
                    if (newTimes[index] != nightModeTimes[index]) {
                        schedChg = true;
                        break;
                    }
                }
            } else {
                schedChg = true;
            }
        }

        boolean airplaneNight = PrefWnd.isAirplaneNight(context);
        // The airplane setting is compared only if nothing else has changed yet, since one change
        // already forces the reschedule.
        if (!schedChg && airplaneNight != airplaneNightEnabled) {
            schedChg = true;
        }
        if (schedChg) {
            AlarmRecv.reschedule(context, false, true);
        }

        // The snapshot is refreshed on every pause, so the next pause compares against what was
        // current here.
        weekdayNightMode = newVal;
        nightModeTimes = newTimes;
        airplaneNightEnabled = airplaneNight;

        if (fullBatteryChanged) {
            fullBatteryChanged = false;
            BatteryAlarmRecv.scheduleFullBatteryAlarm(context);
        }
        if (lowBatteryChanged) {
            lowBatteryChanged = false;
            BatteryAlarmRecv.scheduleLowBatteryAlarm(context);
        }
        if (highTemperatureChanged) {
            highTemperatureChanged = false;
            TemperatureAlarmRecv.scheduleHighTemperatureAlarm(context);
        }
        if (lowTemperatureChanged) {
            lowTemperatureChanged = false;
            TemperatureAlarmRecv.scheduleLowTemperatureAlarm(context);
        }

        Intent intent = new Intent(PrefWnd.ACTION_UPDATED);
        // Limiting the intent to this package means only this app's receivers get the update
        // broadcast.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public final void onStop() {
        // Unregisters the same listener that onStart registered.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (!TextUtils.isEmpty(key)) {
            final Activity context = getActivity();
            PreferenceManager pm = getPreferenceManager();
            settingsChanged = true;
            if (key.equals("auto_screen_off_enable")) {
                boolean enabled = PrefWnd.isAutoScreenOffEnabled(context);
                AppContext appContext = AppContext.getInstance();
                if (enabled) {
                    MainRecv.startAutoScreenOff(context, appContext);
                } else {
                    MainRecv.stopAutoScreenOff(appContext);
                }
            } else if (key.equals("auto_screen_off_sensor")
                    || key.equals("auto_screen_off_land")) {
                AppContext appContext = AppContext.getInstance();
                // Stops and then starts auto screen-off, so the sensor and landscape settings take
                // effect in a new run.
                MainRecv.stopAutoScreenOff(appContext);
                MainRecv.startAutoScreenOff(context, appContext);
            } else if (key.equals("noty_app_stop")) {
                NotificationHelper.updateRunStoppedNotification(context, PrefWnd.isStopNotiEnabled(context));
            } else if (key.equals("noti_icon_bg_color")
                    || key.equals("noti_icon_text_color")
                    || key.equals("noti_icon_btn_color")) {
                MainRecv.refreshNotification(context, true);
            } else if (key.equals("noty_priority")) {
                Preference notiPrefs = pm.findPreference(key);
                if (null != notiPrefs) {
                    notiPrefs.setSummary(getNotyPriorityName(PrefWnd.getNotyPriority(context)));
                }
                MainRecv.refreshNotification(context, true);
            } else if (key.equals("noty_sensitive")) {
                // Refreshes the notification with false here, whereas the color and priority
                // changes pass true.
                MainRecv.refreshNotification(context, false);
            } else if (key.equals("app_enabled")) {
                refreshNotiGroup();
            } else if (key.equals("show_status_when_disabled")) {
                this.refreshNotiGroup();
            } else if (key.equals("full_battery_enable")
                    || key.equals("full_battery_level")) {
                this.fullBatteryChanged = true;
            } else if (key.equals("low_battery_enable")
                    || key.equals("low_battery_level")) {
                this.lowBatteryChanged = true;
            } else if (key.equals("high_temperature_enable")
                    || key.equals("high_temperature")) {
                this.highTemperatureChanged = true;
            } else if (key.equals("low_temperature_enable")
                    || key.equals("low_temperature")) {
                this.lowTemperatureChanged = true;
            } else if (key.equals("toggle_screen_filter_day")
                    || key.equals("toggle_screen_filter_night")
                    || key.equals("day_mode")
                    || key.equals("night_mode")) {
                // The day and night switches and their filter toggles all go through
                // restoreFilter, which works from the current settings.
                ScreenFilterController.restoreFilter(context);
            } else if (key.equals("root_access")) {
                if (PrefWnd.isRootCheckRequired(context)) {
                    RootCheckFragment.show((PrefWnd) context);
                }
            } else if (key.equals("use_vpn")) {
                boolean connect = PrefWnd.isVpnEnabled(context);
                if (connect) {
                    // Request code 4 is passed when VPN is turned on; nothing is called when it is
                    // turned off.
                    VpnControl.prepareVpn((PrefWnd) context, 4);
                }

                Preference pref = pm.findPreference("manage_wifi");
                if (null != pref) {
                    // Wifi management is available only with VPN off and wifi not blocked, the
                    // same rule used in onActivityCreated and updateVpnPrefs.
                    pref.setEnabled(!connect && !PrefWnd.isWifiBlocked(context));
                }

                pref = pm.findPreference("stop_when_wifi");
                if (null != pref) {
                    pref.setEnabled(!((PrefWnd.isStopWhenWifiEnabled(context) && !connect)
                            || PrefWnd.isWifiBlocked(context)));
                }
            }
        }
    }

    /**
     * Clears the root-access checkbox if it is on this screen; a setChecked call on a persistent
     * checkbox also stores the value, which reaches onSharedPreferenceChanged.
     */
    static void uncheckRootAccess(SettingsFragment fragment) {
        CheckBoxPreference pref = (CheckBoxPreference) fragment.getPreferenceManager().findPreference("root_access");
        if (null != pref) {
            pref.setChecked(false);
        }
    }

    /**
     * Syncs the VPN checkbox with the stored VPN state and applies the same manage_wifi rule as
     * the use_vpn branch of onSharedPreferenceChanged. It leaves stop_when_wifi unchanged.
     */
    public static void updateVpnPrefs(SettingsFragment fragment) {
        Activity context = fragment.getActivity();
        boolean vpnEnabled = PrefWnd.isVpnEnabled(context);
        PreferenceManager pm = fragment.getPreferenceManager();
        CheckBoxPreference vpnPref = (CheckBoxPreference) pm.findPreference("use_vpn");
        if (null != vpnPref) {
            vpnPref.setChecked(vpnEnabled);
        }
        Preference wifiPref = pm.findPreference("manage_wifi");
        if (null != wifiPref) {
            wifiPref.setEnabled(!vpnEnabled && !PrefWnd.isWifiBlocked(context));
        }
    }

    /**
     * Sets only the device-admin checkbox; this does nothing when the preference is not on the
     * loaded screen.
     */
    public static void setAutoScreenOffChecked(SettingsFragment fragment, boolean checked) {
        CheckBoxPreference pref = (CheckBoxPreference) fragment.getPreferenceManager().findPreference("auto_screen_off_install");
        if (null != pref) {
            pref.setChecked(checked);
        }
    }

    // Stores the weekday flag and the 7 start/stop times of night mode
    static void saveNightModeTimes(SettingsFragment fragment, boolean weekday, long[] startTimes, long[] stopTimes) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit();
        editor.putBoolean("night_mode_weekday", weekday);
        for (int i = 0; i < 7; i++) {
            editor.putLong("night_mode_start_" + i, startTimes[i]);
            editor.putLong("night_mode_stop_" + i, stopTimes[i]);
        }
        PrefCommitter.commitOrLog(editor);
    }

    static void showAirplaneModeNotSupported(SettingsFragment fragment) {
        Activity context = fragment.getActivity();
        // Shows a dialog with no title and the not-supported message, and casts the activity to
        // FragmentActivity.
        AlertDialogFragment.showForActivity((FragmentActivity) context, null, context.getString(R.string.airplane_mode_not_support));
    }

    /**
     * The argument is the airplane-at-night state. The interval, low-power and stay-awake items
     * are enabled only when it is false, since airplane mode at night makes them inapplicable.
     */
    void setNightItemsEnabled(boolean enabled) {
        final PreferenceManager pm = getPreferenceManager();
        Preference pref = pm.findPreference("switch_interval_night");
        if (pref != null) {
            pref.setEnabled(!enabled);
        }

        pref = pm.findPreference("toggle_when_low_power_night");
        if (pref != null) {
            pref.setEnabled(!enabled);
        }

        pref = pm.findPreference("stay_awake_night");
        if (pref != null) {
            pref.setEnabled(!enabled);
        }
    }
}

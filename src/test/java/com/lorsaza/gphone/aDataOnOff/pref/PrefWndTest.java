package com.lorsaza.gphone.aDataOnOff.pref;

import com.lorsaza.gphone.aDataOnOff.pro.R;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v7.app.AlertDialog;
import android.widget.SeekBar;

import com.lorsaza.gphone.aDataOnOff.srvc.AlarmRecv;

import java.lang.reflect.Method;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.SettingsFragment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrefWndTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    private static ActivityController<PrefWnd> open(int screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrefWnd.class);
        if (screen > 0) {
            intent.putExtra(PrefWnd.EXTRA_SCREEN_ID, screen);
        }
        return Robolectric.buildActivity(PrefWnd.class, intent).setup();
    }

    private static Preference find(PrefWnd wnd, String key) {
        return PrefWnd.getSettingsFragment(wnd).getPreferenceManager().findPreference(key);
    }

    /** As a tap on the row does. */
    private static void click(Preference p) throws Exception {
        Method m = Preference.class.getDeclaredMethod("performClick", PreferenceScreen.class);
        m.setAccessible(true);
        m.invoke(p, (PreferenceScreen) null);
        ShadowLooper.idleMainLooper();
    }


    @Test
    public void screenIdsOpenTheirGroupAndNestedScreensRelaunchTheWindow() throws Exception {
        String[] keys = { "sys_battery_settings", "utilities", "day_mode_screen", "night_mode_screen", "noti_group", "ps_data_switcher" };
        for (int id = 1; id <= 6; id++) {
            PrefWnd wnd = open(id).get();
            assertEquals(keys[id - 1], PrefWnd.getSettingsFragment(wnd).getPreferenceScreen().getKey());
        }
        PrefWnd main = open(-1).get();
        click(find(main, "night_mode_screen"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PrefWnd.class.getName(), next.getComponent().getClassName());
        assertEquals("night_mode_screen", next.getStringExtra("android.support.v4.preference_ext.blPreferenceFrgHelper.psk"));
    }

    @Test
    public void alarmLevelsAreClampedAndTemperaturesFollowTheUnit() {
        prefs().edit().putInt("full_battery_level", 75).putInt("high_temperature", 90).putString("temp_unit", "1").commit();
        PrefWnd wnd = open(2).get();
        assertEquals(80, ((ProgressPref) find(wnd, "full_battery_level")).getProgress());
        assertEquals("At 113.0°F and above", find(wnd, "high_temperature").getSummary().toString());
    }
    @Test
    public void nightTimesPickedInTheDialogAreStoredAndDecideTheNightPeriod() throws Exception {
        PrefWnd wnd = open(4).get();
        click(find(wnd, "night_mode_time"));
        Dialog dlg = ShadowDialog.getLatestDialog();
        dlg.findViewById(R.id.btnConfirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(22 * 3600000L, prefs().getLong("night_mode_start_6", -1));
        assertEquals(7 * 3600000L, prefs().getLong("night_mode_stop_6", -1));

        Calendar now = Calendar.getInstance();
        long ms = (now.get(Calendar.HOUR_OF_DAY) * 60L + now.get(Calendar.MINUTE)) * 60000L;
        SharedPreferences.Editor e = prefs().edit().putBoolean("night_mode", true);
        for (int i = 0; i < 7; i++) {
            // a range that started an hour ago and ends in an hour, around midnight if need be
            e.putLong("night_mode_start_" + i, (ms + 23 * 3600000L) % 86400000L)
                    .putLong("night_mode_stop_" + i, (ms + 3600000L) % 86400000L);
        }
        e.commit();
        assertTrue(PrefWnd.isNightMode(ctx));
        prefs().edit().putBoolean("night_mode", false).commit();
        assertFalse(PrefWnd.isNightMode(ctx));
    }
}

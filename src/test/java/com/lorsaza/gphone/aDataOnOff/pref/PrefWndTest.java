/*
 * Robolectric tests of the settings window PrefWnd and of the static getters the rest of the app
 * uses to read stored settings. Each test opens the window with open, optionally on a sub-screen
 * chosen by an integer extra. It finds rows by key through the window's settings fragment and taps
 * them with click, which also drains the main looper so listeners and dialogs have run. Results
 * are checked in the default shared preferences, through PrefWnd's getters, and in started
 * intents, toasts and broadcasts.
 */
package com.lorsaza.gphone.aDataOnOff.pref;

import com.lorsaza.gphone.aDataOnOff.pro.R;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
import android.appwidget.AppWidgetManager;
import android.preference.DialogPreference;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;

import com.lorsaza.gphone.aDataOnOff.st.StatusWnd;
import com.lorsaza.gphone.aDataOnOff.widget41.WidgetQuickButtonsConfWnd;
import com.lorsaza.gphone.aDataOnOff.widget41.WidgetQuickButtonsProvider;
import unnamed.WidgetConfig;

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

    @org.junit.Before
    public void forgetReceiversOfEarlierTests() throws Exception {
        // Runs before every test, so receivers held from an earlier test in the same process are
        // dropped before a new window is built.
        unnamed.ProcessSingletons.forgetStatusReceivers();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    /**
     * Only a positive screen id goes into the intent; zero or a negative id, as in open(-1), opens
     * the main screen.
     */
    private static ActivityController<PrefWnd> open(int screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrefWnd.class);
        if (screen > 0) {
            intent.putExtra(PrefWnd.EXTRA_SCREEN_ID, screen);
        }
        // setup() takes the activity through create, start, resume and visible, so the fragment
        // and its rows exist when open returns.
        return Robolectric.buildActivity(PrefWnd.class, intent).setup();
    }

    /**
     * Returns null when no row in the loaded hierarchy has this key, so a wrong key shows up later
     * as a NullPointerException or a failed cast.
     */
    private static Preference find(PrefWnd wnd, String key) {
        return PrefWnd.getSettingsFragment(wnd).getPreferenceManager().findPreference(key);
    }

    /** As a tap on the row does. */
    private static void click(Preference p) throws Exception {
        // The null is cast so that invoke receives one null argument rather than a null argument
        // array.
        Method m = Preference.class.getDeclaredMethod("performClick", PreferenceScreen.class);
        m.setAccessible(true);
        m.invoke(p, (PreferenceScreen) null);
        // Drains the main looper so that whatever the click posted, such as a dialog or a change
        // listener, has run before the test asserts.
        ShadowLooper.idleMainLooper();
    }


    @Test
    public void screenIdsOpenTheirGroupAndNestedScreensRelaunchTheWindow() throws Exception {
        // Listed in id order: screen id n must load the screen whose key is keys[n - 1].
        String[] keys = { "sys_battery_settings", "utilities", "day_mode_screen", "night_mode_screen", "noti_group", "ps_data_switcher" };
        for (int id = 1; id <= 6; id++) {
            PrefWnd wnd = open(id).get();
            assertEquals(keys[id - 1], PrefWnd.getSettingsFragment(wnd).getPreferenceScreen().getKey());
        }
        PrefWnd main = open(-1).get();
        click(find(main, "night_mode_screen"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PrefWnd.class.getName(), next.getComponent().getClassName());
        // A nested screen is not shown in place. Tapping it relaunches PrefWnd with the nested
        // screen's key in this extra.
        assertEquals("night_mode_screen", next.getStringExtra("android.support.v4.preference_ext.blPreferenceFrgHelper.psk"));
    }

    @Test
    public void viewOnMarketOpensTheAppsStorePageOrSaysThereIsNoStore() throws Exception {
        PrefWnd wnd = open(-1).get();
        click(find(wnd, "view_on_market"));
        Intent next = shadowOf(wnd).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The intent names only the store page and no component, so the system chooses which app
        // opens it.
        assertEquals("market://details?id=" + ctx.getPackageName(), next.getDataString());
        assertEquals(null, next.getComponent());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // installed activity handles. That sends the click down its no-store path, which shows a
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no store app installed
        click(find(wnd, "view_on_market"));
        assertEquals(ctx.getString(R.string.mlic_no_market_app_msg), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alarmLevelsAreClampedAndTemperaturesFollowTheUnit() {
        // The stored values lie outside what the screen offers, and temp_unit "1" is the value
        // under which the temperature summary must read in °F.
        prefs().edit().putInt("full_battery_level", 75).putInt("high_temperature", 90).putString("temp_unit", "1").commit();
        PrefWnd wnd = open(2).get();
        // A stored 75 is shown as 80, the bar's lowest value, since the bar's offset is 80.
        assertEquals(80, ((ProgressPref) find(wnd, "full_battery_level")).getProgress());
        // 113.0°F is 45 °C converted (45 × 9 / 5 + 32 = 113), not the stored 90 converted, which
        // would give 194.
        assertEquals("At 113.0°F and above", find(wnd, "high_temperature").getSummary().toString());
    }
    @Test
    public void mainScreenStoresChangesReadByTheAppAndAnnouncesThemOnPause() throws Exception {
        ActivityController<PrefWnd> c = open(-1);
        PrefWnd wnd = c.get();
        // After one tap, the app must read as disabled through the same static getter the rest of
        // the app uses.
        click(find(wnd, "app_enabled"));
        assertFalse(PrefWnd.isEnabled(ctx));
        click(find(wnd, "full_battery_enable"));
        assertTrue(PrefWnd.isFullBatteryAlarmEnabled(ctx));

        ProgressPref level = (ProgressPref) find(wnd, "full_battery_level");
        click(level);
        AlertDialog dlg = (AlertDialog) level.getDialog();
        ((SeekBar) dlg.findViewById(R.id.progress_bar)).setProgress(10); // 80 + 10
        // Only the positive button commits the dialog. The expected 90 is the bar's offset of 80
        // plus the 10 set on it.
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(90, PrefWnd.getFullBatteryLevel(ctx));
        assertEquals("At 90%", level.getSummary().toString());

        // Pausing the window is what must send ACTION_UPDATED. The loop checks every broadcast
        // sent during the test, not just the last one.
        c.pause();
        boolean sent = false;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            sent |= PrefWnd.ACTION_UPDATED.equals(i.getAction());
        }
        assertTrue(sent);
    }

    @Test
    public void nightTimesPickedInTheDialogAreStoredAndDecideTheNightPeriod() throws Exception {
        PrefWnd wnd = open(4).get();
        click(find(wnd, "night_mode_time"));
        // The dialog is confirmed unchanged, so its default times of 22:00 start and 07:00 stop
        // are stored as milliseconds since midnight under the index-6 keys.
        Dialog dlg = ShadowDialog.getLatestDialog();
        dlg.findViewById(R.id.btnConfirm).performClick();
        ShadowLooper.idleMainLooper();
        // 22 × 3600000 = 79200000 ms; 7 × 3600000 = 25200000 ms.
        assertEquals(22 * 3600000L, prefs().getLong("night_mode_start_6", -1));
        assertEquals(7 * 3600000L, prefs().getLong("night_mode_stop_6", -1));

        Calendar now = Calendar.getInstance();
        // The current time as milliseconds since midnight, with seconds dropped. For example,
        // 00:30 gives (0 × 60 + 30) × 60000 = 1800000.
        long ms = (now.get(Calendar.HOUR_OF_DAY) * 60L + now.get(Calendar.MINUTE)) * 60000L;
        SharedPreferences.Editor e = prefs().edit().putBoolean("night_mode", true);
        // The same range is written for all seven indexes, so the check holds whichever index
        // applies today. At 00:30, start = (1800000 + 82800000) % 86400000 = 84600000 (23:30) and
        // stop = 5400000 (01:30).
        for (int i = 0; i < 7; i++) {
            // a range that started an hour ago and ends in an hour, around midnight if need be
            e.putLong("night_mode_start_" + i, (ms + 23 * 3600000L) % 86400000L)
                    .putLong("night_mode_stop_" + i, (ms + 3600000L) % 86400000L);
        }
        e.commit();
        // The time range alone is not enough: once the night_mode switch is off, isNightMode must
        // be false even though now is inside the range.
        assertTrue(PrefWnd.isNightMode(ctx));
        prefs().edit().putBoolean("night_mode", false).commit();
        assertFalse(PrefWnd.isNightMode(ctx));
    }

    @Test
    public void nightTimesMinutesApartAcrossMidnightAreRefused() throws Exception {
        SharedPreferences.Editor e = prefs().edit();
        for (int i = 0; i < 7; i++) {
            // 00:02 to 23:58: the night ends four minutes before the next one starts
            e.putLong("night_mode_start_" + i, 2 * 60000L).putLong("night_mode_stop_" + i, 86400000L - 2 * 60000L);
        }
        e.commit();
        PrefWnd wnd = open(4).get();
        click(find(wnd, "night_mode_time"));
        // The first dialog lists rows; tapping row 0 opens the times dialog for that row.
        ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        rows.performItemClick(null, 0, 0);
        Dialog times = ShadowDialog.getLatestDialog();
        times.findViewById(R.id.btnConfirm).performClick();
        ShadowLooper.idleMainLooper();
        // The refusal shows as the times dialog staying open after confirm, with nothing closing
        // it.
        assertTrue(times.isShowing());
    }

    @Test
    public void languageAndThemeChoicesAreSavedAndRestartTheStatusWindow() throws Exception {
        PrefWnd wnd = open(-1).get();
        click(find(wnd, "sel_lang"));
        AlertDialog dlg = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dlg.getListView();
        // 25 entries in the language list; position 3 is picked.
        assertEquals(25, list.getCount());
        shadowOf(list).performItemClick(3); // "de"
        ShadowLooper.idleMainLooper();
        // The chosen locale is stored in its own preferences file, not in the default preferences.
        assertEquals("de", ctx.getSharedPreferences("MyLocalePicker", 0).getString("locale", null));
        Intent next = shadowOf(wnd).getNextStartedActivity();
        assertEquals(StatusWnd.class.getName(), next.getComponent().getClassName());
        // CLEAR_TOP on a standard-mode activity finishes the old status screen and makes a new one
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_MULTIPLE, ctx.getPackageManager()
                .getActivityInfo(next.getComponent(), 0).launchMode);
        // The mask makes the check fail if SINGLE_TOP is also set, because that flag would hand
        // the intent to the existing instance instead of recreating it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        StatusWnd light = Robolectric.buildActivity(StatusWnd.class, next).setup().get();
        // A status window built from that intent must already use the new locale in its resources.
        assertEquals("de", light.getResources().getConfiguration().locale.getLanguage());

        click(find(wnd, "app_theme"));
        // List position 1 must store app theme 1, as read back by getAppTheme.
        shadowOf(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, PrefWnd.getAppTheme(ctx));
        next = shadowOf(wnd).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        StatusWnd dark = Robolectric.buildActivity(StatusWnd.class, next).setup().get();
        // The status windows built before and after the theme change must use different theme
        // resources.
        assertNotEquals(shadowOf(light).callGetThemeResId(), shadowOf(dark).callGetThemeResId());
    }

    @Test
    public void coloursTypedInThePickersHexFieldReachTheirCallers() throws Exception {
        Preference bg = find(open(5).get(), "noti_icon_bg_color");
        click(bg);
        android.app.AlertDialog dlg = (android.app.AlertDialog) ((DialogPreference) bg).getDialog();
        ((EditText) dlg.findViewById(R.id.cpv_color_hex)).setText("112233");
        // A six-digit hex is stored fully opaque: 112233 becomes 0xFF112233.
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0xFF112233, PrefWnd.getNotyBgColor(ctx));

        // Robolectric's AppWidgetManager shadow creates an instance of this provider with the
        // given layout and returns its widget id.
        int id = shadowOf(AppWidgetManager.getInstance(ctx)).createWidget(WidgetQuickButtonsProvider.class, R.layout.widget41_quick_buttons);
        WidgetQuickButtonsConfWnd conf = Robolectric.buildActivity(WidgetQuickButtonsConfWnd.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        // The bg_color button shows a picker as a dialog fragment tagged bg_color_picker, which is
        // where the next lines find it.
        conf.findViewById(R.id.bg_color).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog picker = (AlertDialog) ((DialogFragment)
                conf.getSupportFragmentManager().findFragmentByTag("bg_color_picker")).getDialog();
        ((EditText) picker.findViewById(R.id.cpv_color_hex)).setText("80112233");
        // An eight-digit hex keeps its alpha: 80112233 stays 0x80112233.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        conf.findViewById(R.id.save).performClick();
        // Save writes the widget config that WidgetConfig.load reads back for this widget id.
        assertEquals(0x80112233, WidgetConfig.load(ctx, id).bgColor);
    }
}

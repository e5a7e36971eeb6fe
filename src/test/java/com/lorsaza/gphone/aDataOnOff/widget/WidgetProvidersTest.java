/*
 * Tests for the home-screen widget providers and their configuration windows, run through
 * Robolectric's shadowed AppWidgetManager. Each test creates a widget, taps its shadow view, sends
 * sticky battery broadcasts or drives a configuration activity. It then idles the main looper and
 * checks the preferences, the started activity or the widget's text. Widget settings are stored
 * per widget id in WidgetPrefs. A screen-filter widget's settings are copied into screen-filter
 * slot 1 when it is tapped.
 */
package com.lorsaza.gphone.aDataOnOff.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeSrvc;
import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.MainWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.udd.ScreenLockDeviceAdminRecv2;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import unnamed.ScreenFilterPrefs;
import unnamed.WidgetPrefs;

@RunWith(RobolectricTestRunner.class)
public class WidgetProvidersTest {
    /**
     * Drops status receivers that earlier tests left in ProcessSingletons, so stale receivers do
     * not update widgets created here.
     */
    @org.junit.Before
    public void forgetReceiversOfEarlierTests() throws Exception {
        unnamed.ProcessSingletons.forgetStatusReceivers();
    }

    /**
     * JUnit builds a new instance for every test, so each test gets its own handle on the shadowed
     * widget manager.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(ctx));

    @Test
    public void screenFilterWidgetTapTurnsFilterOnWithItsOwnColour() {
        // The app is enabled first; the test expects the filter to toggle only in that state.
        PrefWnd.setAppEnabled(ctx, true, false);
        int id = widgets.createWidget(WidgetProviderScreenFilter.class, R.layout.widget_1x1);
        WidgetPrefs.setColor(ctx, id, 0xFF336699);
        WidgetPrefs.setAlpha(ctx, id, 0.5f);
        assertTrue(WidgetProviderScreenFilter.hasScreenFilterWidget(ctx));
        // Reads the state before the tap so the test checks a toggle, whichever way the filter
        // starts.
        boolean before = ScreenFilterPrefs.isEnabled(ctx, 1);

        widgets.getViewFor(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(!before, ScreenFilterPrefs.isEnabled(ctx, 1));
        // After the tap the filter uses the widget's own colour and alpha, not whatever slot 1
        // held before.
        assertEquals(0xFF336699, ScreenFilterPrefs.getColor(ctx, 1));
        assertEquals(0.5f, ScreenFilterPrefs.getAlpha(ctx, 1), 0.001f);
    }

    @Test
    public void appWidgetTapTurnsTheAppOnOrOff() {
        int id = widgets.createWidget(WidgetProvider2x1.class, R.layout.widget_2x1);
        boolean before = PrefWnd.isAppEnabled(ctx);
        widgets.getViewFor(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(!before, PrefWnd.isAppEnabled(ctx));
    }

    @Test
    public void screenOffWidgetLocksTheScreenOrOpensSettingsWithoutDeviceAdmin() {
        int id = widgets.createWidget(WidgetProvider1x1.class, R.layout.widget_1x1);
        // No device admin is active yet, so the tap must open PrefWnd. The intent is read from the
        // application shadow because a widget click starts it from the application context.
        widgets.getViewFor(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PrefWnd.class.getName(), Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());

        // Once ScreenLockDeviceAdminRecv2 is an active admin, the same tap must lock the screen
        // instead.
        Shadows.shadowOf((DevicePolicyManager) ctx.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setActiveAdmin(new ComponentName(ctx, ScreenLockDeviceAdminRecv2.class));
        widgets.getViewFor(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((KeyguardManager) ctx.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
    }

    @Test
    public void screenFilterWidgetConfigurationSavesItsAlphaAndReturnsTheWidget() {
        int id = widgets.createWidget(WidgetProviderScreenFilter.class, R.layout.widget_1x1);
        // Starts the configuration window the way a launcher does, with the widget id in the
        // configure intent.
        ActivityController<WidgetScreenFilterConfWnd> c = Robolectric.buildActivity(WidgetScreenFilterConfWnd.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
                .setup();
        View inc = c.get().findViewById(R.id.inc);
        // Holds the increase button down for 100 ms of simulated time; the test expects the repeat
        // to push alpha above 0.85 before release.
        inc.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        inc.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The result and saved alpha are checked only after pausing; the test expects leaving the
        // window to set RESULT_OK and return the widget id.
        c.pause();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(c.get()).getResultCode());
        assertEquals(id, Shadows.shadowOf(c.get()).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(WidgetPrefs.getAlpha(ctx, id) > 0.85f);
    }

    @Test
    public void batteryChangeRefreshesTheAppWidget() {
        int id = widgets.createWidget(WidgetProvider2x1.class, R.layout.widget_2x1);
        // The service has to be created so that a receiver exists to pass battery changes on to
        // the widget.
        Robolectric.buildService(DontKillMeSrvc.class).create();
        // Two readings in turn, each delivered by idling the looper, show the widget follows every
        // change; its text must end at the later level, 44%.
        for (int level : new int[] {83, 44}) {
            ctx.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("44%", ((TextView) widgets.getViewFor(id).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void launcherStartRefreshesTheAppWidget() {
        // The 30% reading is present when the widget is created and is what it first shows. The
        // 64% broadcast afterwards reaches no widget yet.
        ctx.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 100));
        int id = widgets.createWidget(WidgetProvider2x1.class, R.layout.widget_2x1);
        ctx.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 64).putExtra(BatteryManager.EXTRA_SCALE, 100));
        assertEquals("30%", ((TextView) widgets.getViewFor(id).findViewById(R.id.title)).getText().toString());
        // Starting the launcher activity and idling for one second must refresh the widget to the
        // current 64% reading.
        Robolectric.buildActivity(MainWnd.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("64%", ((TextView) widgets.getViewFor(id).findViewById(R.id.title)).getText().toString());
    }
}

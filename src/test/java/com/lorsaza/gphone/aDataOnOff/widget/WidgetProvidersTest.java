package com.lorsaza.gphone.aDataOnOff.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;
import unnamed.ScreenFilterPrefs;
import unnamed.WidgetPrefs;

@RunWith(RobolectricTestRunner.class)
public class WidgetProvidersTest {
    /** StatusReceiverManager is a process singleton; forget receivers registered in an earlier test's app. */
    @org.junit.Before
    public void forgetReceiversOfEarlierTests() throws Exception {
        java.lang.reflect.Field f = unnamed.StatusReceiverManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(ctx));

    @Test
    public void screenFilterWidgetTapTurnsFilterOnWithItsOwnColour() {
        PrefWnd.setAppEnabled(ctx, true, false);
        int id = widgets.createWidget(WidgetProviderScreenFilter.class, R.layout.widget_1x1);
        WidgetPrefs.setColor(ctx, id, 0xFF336699);
        WidgetPrefs.setAlpha(ctx, id, 0.5f);
        assertTrue(WidgetProviderScreenFilter.hasScreenFilterWidget(ctx));
        boolean before = ScreenFilterPrefs.isEnabled(ctx, 1);

        widgets.getViewFor(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(!before, ScreenFilterPrefs.isEnabled(ctx, 1));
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
    public void screenOffWidgetWithoutDeviceAdminOpensSettings() {
        int id = widgets.createWidget(WidgetProvider1x1.class, R.layout.widget_1x1);
        widgets.getViewFor(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PrefWnd.class.getName(), Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }
}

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
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(ctx));



    @Test
    public void screenOffWidgetWithoutDeviceAdminOpensSettings() {
        int id = widgets.createWidget(WidgetProvider1x1.class, R.layout.widget_1x1);
        widgets.getViewFor(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PrefWnd.class.getName(), Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }
}

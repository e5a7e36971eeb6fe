/*
 * Drives the battery widget from start to finish under Robolectric. A sticky battery broadcast
 * supplies a level, and the shadow widget manager creates an instance so the provider draws its
 * gauge bitmap. A tap on that view must start the main window. The configuration activity is then
 * opened for the same widget id, switched to the other ring type and saved. The stored config and
 * a replaced drawable show that saving both keeps the choice and redraws the widget.
 */
package com.lorsaza.gphone.aDataOnOff.widget41.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.widget.ImageView;
import com.lorsaza.gphone.aDataOnOff.pro.MainWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;
import unnamed.DisplayUtils;
import unnamed.WidgetBatteryConfig;

@RunWith(RobolectricTestRunner.class)
public class WidgetBatteryProviderTest {
    @Test
    public void gaugeIsDrawnAndRingTypeChoiceIsSaved() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Sent as sticky so that a later registration for battery changes returns it at once. This
        // gives a level of 57 on a scale of 100.
        ctx.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(ctx));
        int id = widgets.createWidget(WidgetBatteryProvider.class, R.layout.widget41_battery);
        BitmapDrawable gauge = (BitmapDrawable) ((ImageView) widgets.getViewFor(id)).getDrawable();
        // The gauge bitmap is as wide as 72 sp converted to whole pixels.
        assertEquals(DisplayUtils.spToPxRounded(72f), gauge.getBitmap().getWidth());
        widgets.getViewFor(id).performClick(); // a tap opens the launcher, with its licence check
        assertEquals(MainWnd.class.getName(),
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The widget id reaches the configuration window in the standard app-widget id extra, the
        // same way the host passes it.
        WidgetBatteryConfWnd wnd = Robolectric.buildActivity(WidgetBatteryConfWnd.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        wnd.findViewById(R.id.segmented).performClick(); // default segmented (2) -> solid ring (1)
        wnd.findViewById(R.id.save).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(wnd).getResultCode());
        // The saved config is read back by widget id, so the choice is tied to this instance.
        assertEquals(1, WidgetBatteryConfig.load(ctx, id).batteryType);
        // A drawable that is no longer the same object shows that saving pushed a new update to
        // the widget.
        assertNotSame(gauge, ((ImageView) widgets.getViewFor(id)).getDrawable());
    }
}

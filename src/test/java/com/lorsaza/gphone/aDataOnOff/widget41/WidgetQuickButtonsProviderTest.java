/*
 * Tests for the quick-buttons widget. A widget is created with a single selected button, and its
 * list is built through the RemoteViewsService factory. A click broadcast for one row toggles that
 * button's setting and refreshes the widget. The options-changed broadcast recomputes the stored
 * layout from the new height. The configuration window saves a picked icon colour and returns the
 * widget id. All widget settings go through WidgetConfig.load and save, keyed by widget id.
 */
package com.lorsaza.gphone.aDataOnOff.widget41;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViewsService;
import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import unnamed.ColorPickerDialogFragment;
import unnamed.WidgetConfig;

@RunWith(RobolectricTestRunner.class)
public class WidgetQuickButtonsProviderTest {
    /**
     * Clears status receivers kept by ProcessSingletons from earlier tests before each test.
     */
    @org.junit.Before
    public void forgetReceiversOfEarlierTests() throws Exception {
        unnamed.ProcessSingletons.forgetStatusReceivers();
    }

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Creates a quick-buttons widget and leaves exactly one button selected. The loop walks a copy
     * of selectedButtons, since deselecting may change that set while it is being iterated.
     */
    private int createWidgetWithButton(String button) {
        int id = Shadows.shadowOf(AppWidgetManager.getInstance(ctx))
                .createWidget(WidgetQuickButtonsProvider.class, R.layout.widget41_quick_buttons);
        WidgetConfig config = WidgetConfig.load(ctx, id);
        for (String s : new ArrayList<String>(config.quickButtons.selectedButtons)) {
            config.quickButtons.setSelected(s, false);
        }
        config.quickButtons.setSelected(button, true);
        config.save(ctx);
        return id;
    }

    @Test
    public void tapOnButtonTogglesItsState() {
        int id = createWidgetWithButton("enableapp");
        assertTrue(WidgetQuickButtonsProvider.hasWidgets(ctx));
        assertTrue(WidgetQuickButtonsProvider.getButtonStates(ctx).get(108));
        // the launcher gets the button list from the app's RemoteViewsService
        Intent list = new Intent(ctx, WidgetQuickButtonsSrvc.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(WidgetQuickButtonsSrvc.class, list)
                .create().get().onGetViewFactory(list);
        // The factory builds its rows in onDataSetChanged, so getCount is read only after it; one
        // selected button gives one row.
        factory.onDataSetChanged();
        assertEquals(1, factory.getCount());
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(ctx));
        // Makes every update build new view objects, so assertNotSame below can tell that the
        // widget was refreshed.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        View shown = widgets.getViewFor(id);

        boolean before = PrefWnd.isAppEnabled(ctx);
        // Index 0 is the only row, the enableapp button, so this click should flip the app's
        // enabled state.
        ctx.sendBroadcast(new Intent(ctx, WidgetQuickButtonsProvider.class)
                .setAction(WidgetQuickButtonsProvider.ACTION_CLICK)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                .putExtra(WidgetQuickButtonsProvider.EXTRA_INDEX, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(!before, PrefWnd.isAppEnabled(ctx));
        assertNotSame(shown, widgets.getViewFor(id)); // every instance is refreshed
    }

    @Test
    public void resizedWidgetTakesItsRowsFromThePortraitHeight() {
        int id = createWidgetWithButton("wifi");
        // in portrait a widget is its minimum width by its maximum height
        Bundle options = new Bundle();
        // Only heights are given. With a maximum height of 400 the expected value is (400 + 30) /
        // 70 = 430 / 70 = 6 in integer division.
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 100);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 400);
        ctx.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
                .setClass(ctx, WidgetQuickButtonsProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, options));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals((400 + 30) / 70, WidgetConfig.load(ctx, id).selectedIndex);
    }

    @Test
    public void configurationSavesColourAndReturnsTheWidget() {
        int id = createWidgetWithButton("wifi");
        ActivityController<WidgetQuickButtonsConfWnd> c = Robolectric.buildActivity(WidgetQuickButtonsConfWnd.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
                .setup();
        WidgetQuickButtonsConfWnd wnd = c.get();
        // Opens the colour picker, which must be added under the tag "icon_color_picker". The test
        // then calls onColorSelected directly, as the picker would.
        wnd.findViewById(R.id.icon_color).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        wnd.onColorSelected((ColorPickerDialogFragment) wnd.getSupportFragmentManager()
                .findFragmentByTag("icon_color_picker"), 0xFF112233);
        // Saving must finish with RESULT_OK, carry the widget id back and store the chosen colour
        // in that widget's WidgetConfig.
        wnd.findViewById(R.id.save).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(wnd).getResultCode());
        assertEquals(id, Shadows.shadowOf(wnd).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertEquals(0xFF112233, WidgetConfig.load(ctx, id).iconColor);
    }
}

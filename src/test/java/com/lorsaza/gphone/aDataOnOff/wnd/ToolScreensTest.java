package com.lorsaza.gphone.aDataOnOff.wnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.SeekBar;

import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeSrvc;
import com.lorsaza.gphone.aDataOnOff.nab.AdjustBrightnessWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import unnamed.ScreenFilterPrefs;

@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void screenFilterSendsTheChosenColourToTheOverlay() {
        ShadowSettings.setCanDrawOverlays(true);
        ScreenFilterPrefs.setEnabled(app, 1, true);
        ScreenFilterWnd.launchDefault(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<ScreenFilterWnd> c = Robolectric.buildActivity(ScreenFilterWnd.class, started).setup();
        c.get().onColorSelected(null, 0x00ff00);
        c.pause();
        assertEquals(0x00ff00, ScreenFilterPrefs.getColor(app, 1) & 0xffffff);
        int overlay = 0;
        Intent svc;
        while ((svc = shadowOf(app).getNextStartedService()) != null) {
            overlay = svc.getIntExtra(DontKillMeSrvc.class.getName() + ".color", overlay);
        }
        assertEquals(0x00ff00, overlay & 0xffffff);
        assertTrue(overlay != 0);
    }

    @Test
    public void brightnessShortcutOpensDialogWhoseSeekBarWritesTheSetting() {
        NotyDummyWnd.start(app, 9, false);
        Robolectric.buildActivity(NotyDummyWnd.class, shadowOf(app).getNextStartedActivity()).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AdjustBrightnessWnd.class.getName(), next.getComponent().getClassName());
        AdjustBrightnessWnd wnd = Robolectric.buildActivity(AdjustBrightnessWnd.class, next).setup().get();
        ((SeekBar) wnd.findViewById(R.id.brightness)).setProgress(200);
        assertEquals(200, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    @Test
    public void deepLinkOpensTheSettingsPageAndFinishes() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("x://y?q=wifi")).setClass(app, LinkifyWnd.class);
        LinkifyWnd wnd = Robolectric.buildActivity(LinkifyWnd.class, link).setup().get();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(wnd.isFinishing());
    }
}

package com.lorsaza.gphone.aDataOnOff.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.lorsaza.gphone.aDataOnOff.wnd.AboutWnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainWndTest {
    private static ActivityController<MainWnd> start() {
        ActivityController<MainWnd> c = Robolectric.buildActivity(MainWnd.class).setup();
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        }
        return c;
    }

    @Test
    public void firstRunOpensQuickHelp() {
        MainWnd wnd = start().get();
        Intent next = shadowOf(wnd).getNextStartedActivity();
        assertEquals(AboutWnd.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("sp", 0));
    }

}

/*
 * Takes the permission screens through their round trips with the system Settings. When overlay
 * permission is denied, a rationale dialog leads to the overlay settings page, and coming back
 * after the grant must close the request window with RESULT_OK. The special-permission list keeps
 * its close button disabled until its row is granted. Both tests turn ShadowSettings' overlay flag
 * on while the app is away in Settings. They then pause, deliver the result and resume, the order
 * a real return from another activity follows.
 */
package com.lorsaza.gphone.aDataOnOff.wnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.base.gab.PermissionMgr.ManageAppPermissionsWnd;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/** The runtime-permission request and the special-permission list. */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest {
    @Test
    public void overlayGrantedFromTheRationaleDialogReturnsOkWithTheRequestedGroup() {
        // Overlay permission starts refused, so the request cannot succeed at once.
        ShadowSettings.setCanDrawOverlays(false);
        PrefWnd host = Robolectric.buildActivity(PrefWnd.class).setup().get();
        // The second argument comes back as the request code of the started activity, which is
        // checked next.
        assertFalse(RuntimePermissionsWnd.requestPermissions(host, 6));
        ShadowActivity.IntentForResult req = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(6, req.requestCode);

        ActivityController<RuntimePermissionsWnd> c = Robolectric.buildActivity(RuntimePermissionsWnd.class, req.intent).setup();
        RuntimePermissionsWnd wnd = c.get();
        // A denial for the overlay permission makes the window show its rationale dialog rather
        // than finish.
        wnd.onRequestPermissionsResult(1, new String[] { Manifest.permission.SYSTEM_ALERT_WINDOW },
                new int[] { PackageManager.PERMISSION_DENIED });
        AlertDialog dlg = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first row of the dialog list starts the overlay settings page for a result.
        shadowOf((ListView) dlg.findViewById(R.id.list)).performItemClick(0);
        ShadowActivity.IntentForResult settings = shadowOf(wnd).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());

        // The grant is set before the result arrives, and the result code is RESULT_CANCELED.
        // Success therefore has to come from rechecking the permission, not from the code.
        ShadowSettings.setCanDrawOverlays(true);
        c.pause();
        shadowOf(wnd).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        c.resume();
        // Idling for a second lets any posted or delayed recheck run before the assertions.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(wnd.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wnd).getResultCode());
        // The extra keyed by the class name plus ".pc" carries 1 here, the group reported back to
        // the caller.
        assertEquals(1, shadowOf(wnd).getResultIntent().getIntExtra(RuntimePermissionsWnd.class.getName() + ".pc", 0));
    }
    @Test
    public void specialPermissionListClosesOnlyOnceEveryRowIsGranted() {
        ShadowSettings.setCanDrawOverlays(false);
        PrefWnd host = Robolectric.buildActivity(PrefWnd.class).setup().get();
        ManageAppPermissionsWnd.show(host);
        ActivityController<ManageAppPermissionsWnd> c = Robolectric.buildActivity(ManageAppPermissionsWnd.class,
                shadowOf(host).getNextStartedActivity()).setup();
        ManageAppPermissionsWnd wnd = c.get();
        ListView list = (ListView) wnd.findViewById(android.R.id.list);
        // Close starts disabled while overlay permission is refused.
        assertFalse(wnd.findViewById(R.id.close).isEnabled());
        // Tapping the row starts Settings for a result, which is captured for the return below.
        shadowOf(list).performItemClick(0);
        ShadowActivity.IntentForResult settings = shadowOf(wnd).getNextStartedActivityForResult();

        ShadowSettings.setCanDrawOverlays(true);
        c.pause();
        shadowOf(wnd).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        c.resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After the recheck on resume, the close button becomes enabled.
        assertTrue(wnd.findViewById(R.id.close).isEnabled());
        wnd.findViewById(R.id.close).performClick();
        assertTrue(wnd.isFinishing());
    }
}

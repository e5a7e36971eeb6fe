/*
 * Checks that the running-service picker lists a service that the shadowed ActivityManager
 * reports, and returns the user's pick as a result. When an entry is tapped, a two-choice dialog
 * opens. The chosen item is sent back as parallel arrays of class names and flags with RESULT_OK.
 */
package com.lorsaza.gphone.aDataOnOff.wa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RunServiceWndTest {
	@Test
	public void listsRunningServiceAndReturnsPick() {
		final Context ctx = RuntimeEnvironment.getApplication();
		// Fills in a running-service entry for this app's own package and uid, marked started and
		// foreground, as the only service the shadow will report.
		final ActivityManager.RunningServiceInfo rsi = new ActivityManager.RunningServiceInfo();
		rsi.service = new ComponentName(ctx.getPackageName(), "com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeSrvc");
		rsi.process = ctx.getPackageName();
		rsi.uid = ctx.getApplicationInfo().uid;
		rsi.started = true;
		rsi.foreground = true;
		shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(Collections.singletonList(rsi));

		final RunServiceWnd wnd = Robolectric.buildActivity(RunServiceWnd.class).setup().get();
		final ListView list = wnd.getListView();
		assertEquals(1, list.getAdapter().getCount());

		// The view argument is null; the window must act on the position alone.
		list.performItemClick(null, 0, 0);
		final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Tapping a service offers exactly two choices; choosing index 1 is expected to finish
		// with flag false for that service.
		assertEquals(2, dialog.getListView().getAdapter().getCount());
		shadowOf(dialog).clickOnItem(1);

		assertEquals(Activity.RESULT_OK, shadowOf(wnd).getResultCode());
		final Intent result = shadowOf(wnd).getResultIntent();
		assertArrayEquals(new String[] {rsi.service.getClassName()},
				result.getStringArrayExtra(RunServiceWnd.EXTRA_CLASS_NAMES));
		// Class names and flags are parallel arrays of the same length, one element per picked
		// service.
		assertArrayEquals(new boolean[] {false}, result.getBooleanArrayExtra(RunServiceWnd.EXTRA_FLAGS));
	}
}

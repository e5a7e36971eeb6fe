/*
 * Tests for the white-app list window. The add button starts RunServiceWnd for a result. The
 * result is then stored in the "white_apps" preferences, loaded by WhiteAppsManager and shown in
 * the list. In the free edition, the test expects the add button to offer a purchase instead, once
 * one entry exists. AppPrefs and WhiteAppsManager are process-wide singletons, so a test that
 * changes them restores them afterwards.
 */
package com.lorsaza.gphone.aDataOnOff.wa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.st.StatusWnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppPrefs;
import unnamed.SplashWnd;
import unnamed.WhiteAppsManager;

@RunWith(RobolectricTestRunner.class)
public class WhiteAppWndTest {
	@Test
	public void addsPickedServiceAndSavesIt() {
		final WhiteAppWnd wnd = Robolectric.buildActivity(WhiteAppWnd.class).setup().get();
		wnd.findViewById(R.id.add).performClick();
		// The picker must be started for a result, so the intent is taken from the for-result
		// record rather than from plain starts.
		final Intent pick = shadowOf(wnd).getNextStartedActivityForResult().intent;
		assertEquals(RunServiceWnd.class.getName(), pick.getComponent().getClassName());

		// Feeds back a result the way RunServiceWnd builds one: parallel arrays of package names,
		// class names and flags, here holding one service.
		shadowOf(wnd).receiveResult(pick, Activity.RESULT_OK, new Intent()
				.putExtra(RunServiceWnd.EXTRA_PACKAGE_NAMES, new String[] {"com.example.music"})
				.putExtra(RunServiceWnd.EXTRA_CLASS_NAMES, new String[] {"com.example.music.PlayService"})
				.putExtra(RunServiceWnd.EXTRA_FLAGS, new boolean[] {true}));

		// Saved entries are counted under key "n" in the "white_apps" preferences; one picked
		// service gives n = 1.
		assertEquals(1, wnd.getSharedPreferences("white_apps", 0).getInt("n", 0));
		final WhiteAppsManager model = WhiteAppsManager.getInstance(wnd);
		assertEquals("com.example.music.PlayService", model.getEntry(0).detail);
		assertEquals(1, ((ListView) wnd.findViewById(android.R.id.list)).getAdapter().getCount());
	}

	@Test
	public void freeEditionOffersThePurchaseForASecondApp() {
		final AppPrefs prefs = AppPrefs.get();
		// Forces the free edition without the unlock. The finally block puts both singleton fields
		// back so later tests do not run as the free edition.
		prefs.freeVersion = true;
		prefs.proUnlocked = false;
		try {
			final WhiteAppWnd wnd = Robolectric.buildActivity(WhiteAppWnd.class).setup().get();
			// Writes one saved entry straight into the preferences under keys n, p0 and s0.
			// WhiteAppsManager.reset() then makes the manager load it again, so the window sees
			// one app already on the list.
			wnd.getSharedPreferences("white_apps", 0).edit().putInt("n", 1).putString("p0", "com.example.music")
					.putString("s0", "com.example.music.PlayService").commit();
			WhiteAppsManager.reset();
			wnd.findViewById(R.id.add).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			final Intent next = shadowOf(wnd).getNextStartedActivity();
			assertEquals(StatusWnd.class.getName(), next.getComponent().getClassName());
			// The purchase offer reopens StatusWnd with EXTRA_SWITCH 1, which StatusWndTest shows
			// leads to LicenseActivity.
			assertEquals(1, next.getIntExtra(SplashWnd.EXTRA_SWITCH, 0));
		} finally {
			prefs.freeVersion = false;
			prefs.proUnlocked = true;
			// Resets the manager so the entry written above is not cached for the next test.
			WhiteAppsManager.reset();
		}
	}
}

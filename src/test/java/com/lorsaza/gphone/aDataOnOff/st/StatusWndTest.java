/*
 * Robolectric tests that drive the status window through its views and menus. Each test builds
 * StatusWnd from an intent and presses a view, a menu item or a dialog button. It then idles the
 * main looper so posted work runs, and checks view texts, started intents, dialogs or popups. The
 * window learns battery state only from sticky ACTION_BATTERY_CHANGED broadcasts, which the
 * battery helper sends. Preferences, BatteryHistory and the application are shared with the code
 * under test, so a test sets them before starting the window.
 */
package com.lorsaza.gphone.aDataOnOff.st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeSrvc;
import com.lorsaza.gphone.aDataOnOff.bu.BatteryUsageWnd;
import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.wnd.ScreenFilterWnd;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppContext;
import unnamed.BatteryHistory;
import unnamed.LicenseActivity;
import unnamed.SplashWnd;

@RunWith(RobolectricTestRunner.class)
public class StatusWndTest {
    /**
     * Runs before every test and drops status receivers kept in ProcessSingletons by earlier
     * tests, so only this test's windows react to the broadcasts it sends.
     */
    @org.junit.Before
    public void forgetReceiversOfEarlierTests() throws Exception {
        unnamed.ProcessSingletons.forgetStatusReceivers();
    }

	private Context app;

	@Before
	public void setUp() {
		// Set up again for each test, since Robolectric gives every test a fresh application.
		app = RuntimeEnvironment.getApplication();
		// Every test starts from a 57% unplugged reading; the first test checks that exact "57%"
		// before changing it.
		battery(57, 0);
	}

	/**
	 * The broadcast is sticky, so each call replaces the last reading and is also delivered to
	 * receivers registered later. Windows started after this call see it too. EXTRA_SCALE is 100,
	 * so level equals the percent shown. Temperature is in tenths of a degree Celsius, so 315 is
	 * 31.5°C. Voltage is in millivolts, so 4100 is 4.100 V.
	 */
	private void battery(int level, int plugged) {
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 315).putExtra(BatteryManager.EXTRA_VOLTAGE, 4100));
	}

	/**
	 * setup() drives the activity through create, start and resume, so its views are laid out and
	 * clickable when this returns.
	 */
	private StatusWnd start(Intent intent) {
		return Robolectric.buildActivity(StatusWnd.class, intent).setup().get();
	}

	/**
	 * Looks up the child inside a given frame because several frames reuse the same child ids, for
	 * example R.id.content in both st_run_status and st_used_battery.
	 */
	private String text(StatusWnd wnd, int frame, int id) {
		return ((TextView) wnd.findViewById(frame).findViewById(id)).getText().toString();
	}

	@Test
	public void showsLevelAndRunStateAndFollowsTheService() {
		// Disables the app before the window starts, so the run-status row first reads the
		// "disabled" string.
		PrefWnd.setAppEnabled(app, false, false);
		final StatusWnd wnd = start(new Intent(app, StatusWnd.class));
		assertEquals("57%", text(wnd, R.id.st_big_battery, R.id.st_level));
		assertEquals(app.getString(R.string.disabled), text(wnd, R.id.st_run_status, R.id.content));

		// Tapping the title icon of the run-status row toggles the app on at once; the same row's
		// first child opens settings instead (see runStatusTapOpensSettingsOfTheMode).
		wnd.findViewById(R.id.st_run_status).findViewById(R.id.title_icon_frame).performClick();
		assertTrue(PrefWnd.isEnabled(app));
		assertNotEquals(app.getString(R.string.disabled), text(wnd, R.id.st_run_status, R.id.content));

		battery(42, BatteryManager.BATTERY_PLUGGED_AC);
		// Sending the sticky broadcast alone is not what the test relies on; the service event
		// plus an idle looper make the window show the new 42% plugged reading.
		DontKillMeSrvc.notifyEvent(app, 20);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("42%", text(wnd, R.id.st_big_battery, R.id.st_level));
		assertTrue(text(wnd, R.id.st_big_battery, R.id.st_state).startsWith(app.getString(R.string.charging)));
		assertTrue(text(wnd, R.id.st_big_battery, R.id.st_state).endsWith("31.5°C"));

		// With temp_unit set to "1" the test expects Fahrenheit: 31.5 × 9 / 5 + 32 = 88.7.
		android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString("temp_unit", "1").commit();
		DontKillMeSrvc.notifyEvent(app, 20);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(text(wnd, R.id.st_big_battery, R.id.st_state).endsWith("88.7°F"));
	}



	@Test
	public void resetUnpluggedAsksThenStartsOver() {
		final BatteryHistory history = AppContext.getInstance().getBatteryHistory();
		// The test expects this one recorded event to give about 0.33 in slot 1 of
		// getSinceUnplugged, which the used-battery row shows as "33%".
		history.recordEvent(2, 0.9f);
		assertEquals(0.33f, (Float) history.getSinceUnplugged()[1], 0.001f);
		final StatusWnd wnd = start(new Intent(app, StatusWnd.class));
		assertTrue(text(wnd, R.id.st_used_battery, R.id.content).contains("33%"));
		// The options item with id 1 must not reset right away; it opens an AlertDialog, and only
		// its positive button clears the since-unplugged figure to 0.
		shadowOf(wnd).clickMenuItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0f, (Float) history.getSinceUnplugged()[1], 0.001f);
		assertFalse(text(wnd, R.id.st_used_battery, R.id.content).contains("33%"));
	}

	@Test
	public void drawerItemOpensItsScreen() {
		final StatusWnd wnd = start(new Intent(app, StatusWnd.class));
		final ListView menu = (ListView) wnd.findViewById(R.id.apdw_menu_container);
		// The adapter's positions count header views, so the search starts just past them. It
		// stops at the settings item.
		int row = menu.getHeaderViewsCount();
		while (((MenuItem) menu.getAdapter().getItem(row)).getItemId() != R.id.st_menu_settings) {
			row++;
		}
		shadowOf(menu).performItemClick(row);
		// The activity start is only expected after 500 ms of simulated main-looper time, so a
		// plain check straight after the click would find no started intent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(PrefWnd.class.getName(), shadowOf(wnd).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void runStatusTapOpensSettingsOfTheMode() {
		PrefWnd.setAppEnabled(app, true, false);
		final StatusWnd wnd = start(new Intent(app, StatusWnd.class));
		((ViewGroup) wnd.findViewById(R.id.st_run_status)).getChildAt(0).performClick();
		final Intent next = shadowOf(wnd).getNextStartedActivity();
		assertEquals(PrefWnd.class.getName(), next.getComponent().getClassName());
		// The expected mode extra depends on PrefWnd.isFlagOn. The default 0 passed to getIntExtra
		// would fail either branch if no mode were sent.
		assertEquals(PrefWnd.isFlagOn(app) ? 4 : 3, next.getIntExtra(PrefWnd.EXTRA_MODE, 0));
	}

	@Test
	public void bigBatteryTapShowsDetailsUntilTapped() {
		final StatusWnd wnd = start(new Intent(app, StatusWnd.class));
		((ViewGroup) wnd.findViewById(R.id.st_big_battery)).getChildAt(0).performClick();
		// The popup is read from the application shadow, which records the latest PopupWindow
		// shown anywhere in the app.
		final PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		final TextView details = (TextView) ((ViewGroup) popup.getContentView().findViewById(R.id.tracks)).getChildAt(0);
		// The 4100 mV voltage from the battery helper is expected to show as "4.100".
		assertTrue(details.getText().toString().contains("4.100"));
		details.performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void usageAndAdviceButtonsOpenTheirScreens() {
		// A 10% reading makes the advice screen include the low-battery text checked below.
		battery(10, 0);
		final StatusWnd wnd = start(new Intent(app, StatusWnd.class));
		wnd.findViewById(R.id.st_usage_btn).performClick();
		assertEquals(BatteryUsageWnd.class.getName(), shadowOf(wnd).getNextStartedActivity().getComponent().getClassName());
		wnd.findViewById(R.id.st_advise_btn).performClick();
		final Intent advise = shadowOf(wnd).getNextStartedActivity();
		// The advice intent is started as a real AdviseWnd so its text can be read; StatusWnd
		// itself only sends the intent.
		final AdviseWnd adviseWnd = Robolectric.buildActivity(AdviseWnd.class, advise).setup().get();
		assertTrue(((TextView) adviseWnd.findViewById(R.id.st_advise_text)).getText().toString()
				.contains(app.getString(R.string.st_advise_low_battery)));
	}

	@Test
	public void switchExtraOpensPurchaseOrScreenFilter() {
		// EXTRA_SWITCH 2 must lead to ScreenFilterWnd and 1 to LicenseActivity. The looper is
		// idled first because the start may be posted rather than done inside setup.
		StatusWnd wnd = start(new Intent(app, StatusWnd.class).putExtra(SplashWnd.EXTRA_SWITCH, 2));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ScreenFilterWnd.class.getName(), shadowOf(wnd).getNextStartedActivity().getComponent().getClassName());
		wnd = start(new Intent(app, StatusWnd.class).putExtra(SplashWnd.EXTRA_SWITCH, 1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LicenseActivity.class.getName(), shadowOf(wnd).getNextStartedActivity().getComponent().getClassName());
	}
}

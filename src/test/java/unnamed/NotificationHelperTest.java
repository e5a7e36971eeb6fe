/*
 * Robolectric tests of the app's notifications: the ongoing status notification and its button
 * row, the shortcut window, and the settings screens that choose, switch, reorder and delete
 * buttons. They also cover the refresh after an icon theme change and the other notifications
 * (waiting service, screen filter, new version, run stopped, enable data). setUp forgets status
 * receivers, installs a system UI package, fixes the battery at 57 of 100 with a sticky broadcast
 * and runs async tasks inline, so a refresh has posted its notification when the call returns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.os.BatteryManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ListView;

import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeSrvc;
import com.lorsaza.gphone.aDataOnOff.nab.AddActionBtnsWnd;
import com.lorsaza.gphone.aDataOnOff.nab.EditActionBtnsWnd;
import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.srvc.MainRecv;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.wnd.NotyDummyWnd;
import com.lorsaza.gphone.aDataOnOff.wnd.ScreenFilterWnd;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
	private Context app;
	private ShadowNotificationManager nm;

	@Before
	public void setUp() throws Exception {
		// Drops status receivers remembered by earlier tests in this process so each test starts
		// with none.
		ProcessSingletons.forgetStatusReceivers();
		app = RuntimeEnvironment.getApplication();
		// a device has a system UI package, where the notification panel width is looked up
		final PackageInfo systemUi = new PackageInfo();
		systemUi.packageName = "com.android.systemui";
		systemUi.applicationInfo = new ApplicationInfo();
		systemUi.applicationInfo.packageName = systemUi.packageName;
		shadowOf(app.getPackageManager()).installPackage(systemUi);
		nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57)
				.putExtra(BatteryManager.EXTRA_SCALE, 100));
		// Every AsyncTask runs on the calling thread, so startAsyncRefresh has posted its
		// notification when it returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void refreshPostsTheOngoingStatusNotification() {
		NotificationHelper.startAsyncRefresh(app);
		// The status notification must be ongoing, use the small and big panel layouts, and open
		// the main window class when tapped.
		final Notification noty = nm.getNotification(NotificationHelper.NOTY_ID_RUN);
		assertTrue((noty.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals(R.layout.noty_small_panel, noty.contentView.getLayoutId());
		assertEquals(R.layout.noty_big_panel, noty.bigContentView.getLayoutId());
		assertEquals(AppContext.getInstance().getMainActivityClass().getName(),
				shadowOf(noty.contentIntent).getSavedIntent().getComponent().getClassName());
		NotificationHelper.clearStatusNotification(app);
		assertNull(nm.getNotification(NotificationHelper.NOTY_ID_RUN));
	}

	@Test
	public void toggleButtonOfTheNotificationTogglesWifi() throws Exception {
		// the device has a wifi settings page, so the wifi button is offered; the row is set to it
		final ComponentName settings = new ComponentName("com.android.settings", "Wifi");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(settings);
		final IntentFilter filter = new IntentFilter(Settings.ACTION_WIFI_SETTINGS);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(settings, filter);
		// The selection is stored as a JSON array of button keys.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("noti_action_btns_selected", "[\"wifi\"]").commit();
		final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);

		NotificationHelper.startAsyncRefresh(app);
		// Inflates the big view into a throwaway parent so its buttons can be found and clicked.
		final View big = nm.getNotification(NotificationHelper.NOTY_ID_RUN).bigContentView.apply(app, new FrameLayout(app));
		final ViewGroup row = (ViewGroup) big.findViewById(R.id.action_panel);
		// The position of action 100 in the selected list is used as the child index of its button
		// in the row.
		final int index = PrefWnd.getNotyActions(app).indexOf(100);
		row.getChildAt(index).findViewById(R.id.action0).performClick();
		// Runs the work the click posted, which switches wifi and posts the notification again.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(wifi.isWifiEnabled());
		// the notification is posted again with the button showing the new state
		final View again = nm.getNotification(NotificationHelper.NOTY_ID_RUN).bigContentView.apply(app, new FrameLayout(app));
		final ImageView icon = (ImageView) ((ViewGroup) again.findViewById(R.id.action_panel)).getChildAt(index).findViewById(R.id.icon);
		// getCreatedFromResId tells which drawable resource the icon was built from.
		assertEquals(R.drawable.ic_action_wifi_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}



	@Test
	public void shortcutButtonOpensItsScreenAndFinishes() {
		final Intent intent = new Intent(app, NotyDummyWnd.class).putExtra("nbid", 10);
		final NotyDummyWnd wnd = Robolectric.buildActivity(NotyDummyWnd.class, intent).setup().get();
		// Shortcut id 10 makes the dummy window start the screen filter window and finish itself.
		assertEquals(ScreenFilterWnd.class.getName(), shadowOf(wnd).getNextStartedActivity().getComponent().getClassName());
		assertTrue(wnd.isFinishing());
	}

	@Test
	public void editScreensFromSettingsChooseAndSwitchTheButtons() throws Exception {
		// Opens settings at screen 5, where the edit-buttons entry is looked up.
		final PrefWnd settings = Robolectric.buildActivity(PrefWnd.class,
				new Intent(app, PrefWnd.class).putExtra(PrefWnd.EXTRA_SCREEN_ID, 5)).setup().get();
		final Preference pref = PrefWnd.getSettingsFragment(settings).getPreferenceManager().findPreference("noti_edit_action_btns");
		// Preference.performClick(PreferenceScreen) is not public, so it is reached by reflection.
		final Method click = Preference.class.getDeclaredMethod("performClick", PreferenceScreen.class);
		click.setAccessible(true);
		click.invoke(pref, (PreferenceScreen) null); // as a tap on the row does
		final Intent editIntent = shadowOf(settings).getNextStartedActivity();
		final EditActionBtnsWnd edit = Robolectric.buildActivity(EditActionBtnsWnd.class, editIntent).setup().get();
		// The first switch click turns the buttons off, leaving no stored list; the second turns
		// them back on, and that list size is the baseline.
		edit.findViewById(R.id.st_btns_switch).performClick();
		assertNull(PrefWnd.getNotyActions(app));
		edit.findViewById(R.id.st_btns_switch).performClick();
		final int before = PrefWnd.getNotyActions(app).size();

		edit.findViewById(R.id.st_add_btn).performClick();
		// The add window is started for a result; its intent is used to build it.
		final Intent addIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
		final AddActionBtnsWnd add = Robolectric.buildActivity(AddActionBtnsWnd.class, addIntent).setup().get();
		final ListView list = (ListView) add.findViewById(android.R.id.list);
		final ActionBtnsAdapter adapter = (ActionBtnsAdapter) list.getAdapter();
		// Skips rows already checked so the click adds a new button, giving the one-larger list
		// checked below.
		int row = 0;
		while (adapter.isChecked(adapter.getItem(row).key)) {
			row++;
		}
		shadowOf(list).performItemClick(row);
		add.findViewById(R.id.st_confirm_btn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		assertEquals(before + 1, PrefWnd.getNotyActions(app).size());
	}

	@Test
	public void leavingSettingsAfterAnotherIconThemeRefreshesTheNotificationAtOnce() {
		NotificationHelper.startAsyncRefresh(app);
		final int before = nm.getNotification(NotificationHelper.NOTY_ID_RUN).getSmallIcon().getResId();
		final ActivityController<PrefWnd> settings = Robolectric.buildActivity(PrefWnd.class,
				new Intent(app, PrefWnd.class).putExtra(PrefWnd.EXTRA_SCREEN_ID, 5)).setup();
		PrefWnd.setIconTheme(app, "hlb"); // as the theme picker stores it
		// Pausing the settings window triggers the refresh, and idling the looper lets it post the
		// new icon.
		settings.pause();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotEquals(before, nm.getNotification(NotificationHelper.NOTY_ID_RUN).getSmallIcon().getResId());
	}

	@Test
	public void switchingTheButtonsOffTakesTheRowFromTheNotificationAtOnce() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("noti_action_btns_selected", "[\"rotate\"]").commit();
		NotificationHelper.startAsyncRefresh(app);
		// With one button selected, the big view holds an action panel.
		assertNotNull(nm.getNotification(NotificationHelper.NOTY_ID_RUN).bigContentView.apply(app, new FrameLayout(app))
				.findViewById(R.id.action_panel));
		final EditActionBtnsWnd edit = Robolectric.buildActivity(EditActionBtnsWnd.class).setup().get();
		// One click switches the buttons off; after idling, the reposted big view has no action
		// panel.
		edit.findViewById(R.id.st_btns_switch).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(nm.getNotification(NotificationHelper.NOTY_ID_RUN).bigContentView.apply(app, new FrameLayout(app))
				.findViewById(R.id.action_panel));
	}

	@Test
	public void dragByTheHandleReordersTheButtons() {
		// The drag moves row 0 down by the distance to row 2, so the first stored button ends up
		// last.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("noti_action_btns_selected", "[\"rotate\",\"screenoff\",\"sound\"]").commit();
		final EditActionBtnsWnd edit = Robolectric.buildActivity(EditActionBtnsWnd.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		final ListView list = (ListView) ((ViewGroup) edit.findViewById(R.id.st_btns_list)).getChildAt(0);
		final View handle = list.getChildAt(0).findViewById(R.id.drag_handler);
		final int[] from = new int[2];
		handle.getLocationOnScreen(from);
		// Start point: the center of row 0's drag handle, in screen coordinates.
		from[0] += handle.getWidth() / 2;
		from[1] += handle.getHeight() / 2;
		// Same x, lowered by the gap between the tops of rows 0 and 2.
		final int[] to = { from[0], from[1] + list.getChildAt(2).getTop() - list.getChildAt(0).getTop() };
		// Down, one move and up at the target complete the drag.
		touch(list, MotionEvent.ACTION_DOWN, from);
		touch(list, MotionEvent.ACTION_MOVE, to);
		touch(list, MotionEvent.ACTION_UP, to);
		assertEquals(Arrays.asList(109, 105, 106), PrefWnd.getNotyActions(app));
	}

	@Test
	public void swipingARowAwayDeletesTheButton() {
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("noti_action_btns_selected", "[\"rotate\",\"screenoff\",\"sound\"]").commit();
		final EditActionBtnsWnd edit = Robolectric.buildActivity(EditActionBtnsWnd.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		final ListView list = (ListView) ((ViewGroup) edit.findViewById(R.id.st_btns_list)).getChildAt(0);
		// Row 1's title is the row that should be swiped away.
		final View title = list.getChildAt(1).findViewById(android.R.id.text1);
		final int[] from = new int[2];
		title.getLocationOnScreen(from);
		// Start point: the left edge of the title at its vertical middle.
		from[1] += title.getHeight() / 2;
		// Moves right by three quarters of the list width, enough for the row to be taken as
		// swiped away.
		final int[] to = { from[0] + list.getWidth() * 3 / 4, from[1] };
		touch(list, MotionEvent.ACTION_DOWN, from);
		touch(list, MotionEvent.ACTION_MOVE, to);
		touch(list, MotionEvent.ACTION_UP, to);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the row slides out and collapses
		assertEquals(Arrays.asList(106, 105), PrefWnd.getNotyActions(app)); // row 1 (109) is gone
	}

	/** A touch at a screen point, given to a view in its own coordinates. */
	private static void touch(View view, int action, int[] screen) {
		final int[] at = new int[2];
		view.getLocationOnScreen(at);
		final long t = SystemClock.uptimeMillis();
		// Down time and event time share one uptime; the offset then subtracts the view's screen
		// origin.
		final MotionEvent ev = MotionEvent.obtain(t, t, action, screen[0], screen[1], 0);
		ev.offsetLocation(-at[0], -at[1]);
		view.dispatchTouchEvent(ev);
	}

	@Test
	public void otherNotificationsComeAndGo() {
		// Creating the background service posts its foreground notification, which must have
		// minimum priority and be hidden on a secure lock screen.
		final Notification waiting = shadowOf(Robolectric.buildService(DontKillMeSrvc.class).create().get()).getLastForegroundNotification();
		assertEquals(Notification.PRIORITY_MIN, waiting.priority);
		assertEquals(Notification.VISIBILITY_SECRET, waiting.visibility);

		// Enables screen filter 1 before its notification is shown.
		ScreenFilterPrefs.setEnabled(app, 1, true);
		NotificationHelper.showScreenFilterNotification(app, true);
		final Notification scf = nm.getNotification(NotificationHelper.NOTY_ID_SCF);
		// Tapping the filter notification opens SplashWnd with switch extra 2.
		assertEquals(2, shadowOf(scf.contentIntent).getSavedIntent().getIntExtra(SplashWnd.EXTRA_SWITCH, 0));
		NotificationHelper.showScreenFilterNotification(app, false);
		assertNull(nm.getNotification(NotificationHelper.NOTY_ID_SCF));

		NotificationHelper.showNewVersionNotification(app);
		final Notification nver = nm.getNotification(NotificationHelper.NOTY_ID_NVER);
		// Tapping the new-version notification opens SplashWnd with source extra 6.
		assertEquals(6, shadowOf(nver.contentIntent).getSavedIntent().getIntExtra(SplashWnd.EXTRA_SOURCE, 0));

		// Passing true posts the run-stopped notification and passing false cancels it.
		NotificationHelper.updateRunStoppedNotification(app, true);
		assertNotNull(nm.getNotification(NotificationHelper.NOTY_ID_STOP));
		NotificationHelper.updateRunStoppedNotification(app, false);
		assertNull(nm.getNotification(NotificationHelper.NOTY_ID_STOP));

		NotificationHelper.showEnableDataNotification(app, true, 0L);
		final Notification noty = nm.getNotification(NotificationHelper.NOTY_ID_ENABLE_DATA);
		// The tap intent of the enable-data notification carries the EnableDataAction action
		// string.
		assertEquals("com.lorsaza.gphone.aDataOnOff.srvc.EnableDataAction", shadowOf(noty.contentIntent).getSavedIntent().getAction());
	}
}

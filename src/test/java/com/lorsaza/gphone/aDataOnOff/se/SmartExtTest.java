/*
 * Drives the watch extension service through the broadcasts and content providers a watch host
 * uses, then checks what the extension writes back. setUp installs WatchHostProvider under the
 * registration and notification authorities and fills in one host application, device, display and
 * widget row. It also posts a sticky battery broadcast at level 57 and creates SmartExtSrvc. host
 * sends an intent carrying the extension key and the asking host's package, lets the extension's
 * receiver request a service start, then hands that start to the service directly. AsyncTasks run
 * inline, so their effects are visible when a call returns.
 */
package com.lorsaza.gphone.aDataOnOff.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.lorsaza.gphone.aDataOnOff.pro.MainWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.se.widget2.Battery1x1Widget;
import com.lorsaza.gphone.aDataOnOff.se.widget2.BatteryTime1x1Widget;
import com.sonyericsson.extras.liveware.extension.util.TunnelService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ActivityHost;
import unnamed.AppContext;
import unnamed.BatteryAlarms;

/** The watch extension driven as the watch host drives it, against stand-in host providers. */
@RunWith(RobolectricTestRunner.class)
public class SmartExtTest {
	/**
	 * Package of the host registered in setUp; most tests speak as this host.
	 */
	private static final String HOST = "com.sonymobile.smartconnect.smartwatch2";
	/**
	 * A second host package, registered only by the test that pairs two watches.
	 */
	private static final String FIRST_HOST = "com.sonyericsson.extras.smartwatch";
	/** The host that sends the next broadcast. */
	private static String asking;
	/**
	 * Base URIs of the registration and notification providers; a table is addressed by appending
	 * its name.
	 */
	private static final String REG = "content://com.sonyericsson.extras.liveware.aef.registration/";
	private static final String NOTE = "content://com.sonyericsson.extras.liveware.aef.notification/";
	/**
	 * Prefix of the control actions; each use appends the action name.
	 */
	private static final String CONTROL = "com.sonyericsson.extras.aef.control.";
	private Application app;
	private SmartExtSrvc srvc;
	/**
	 * Counter for the start ids passed to onStartCommand, raised on every host call, so the first
	 * id is 1.
	 */
	private int startId;

	@Before
	public void setUp() throws Exception {
		unnamed.ProcessSingletons.forgetStatusReceivers();
		// asking is static, so it is reset here in case an earlier test switched it to another
		// host.
		asking = HOST;
		app = RuntimeEnvironment.getApplication();
		// Sticky, so any later registration for battery changes receives level 57 at once.
		battery(57);
		// AsyncTasks now run on the calling thread, so whatever the service does in one has
		// finished when the call returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// One provider class serves both authorities.
		Robolectric.setupContentProvider(WatchHostProvider.class, Uri.parse(REG).getAuthority());
		Robolectric.setupContentProvider(WatchHostProvider.class, Uri.parse(NOTE).getAuthority());
		// The device row names hostAppId 1 and the display row deviceId 1, the ids the rows
		// inserted before them are expected to get as the first row of each table.
		insert(REG + "version", "version", 3);
		insert(REG + "host_application", "packageName", HOST, "widgetApiVersion", 3, "controlApiVersion", 2,
				"sensorApiVersion", 0, "notificationApiVersion", 1, "widgetRefreshrate", 0);
		insert(REG + "device", "hostAppId", 1, "widgetImageWidtht", 0, "widgetImageHeight", 0, "vibrator", 1,
				"accessory_connected", 1);
		insert(REG + "display", "deviceId", 1, "width", 220, "height", 176, "colors", 0, "refreshRate", 0,
				"latency", 0, "tapTouch", 1, "motionTouch", 1);
		insert(REG + "widget", "displayId", 1, "cellWidth", 73, "cellHeight", 58, "maxWidth", 146, "maxHeight", 116,
				"displayMode", 0, "type", "");
		srvc = Robolectric.buildService(SmartExtSrvc.class).create().get();
	}

	private void battery(int level) {
		// The level is sent with a scale of 100, so the percentage equals the level.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100));
	}

	/**
	 * kv alternates column name and value, and every value is stored as a string through
	 * String.valueOf. An odd-length kv throws ArrayIndexOutOfBoundsException. Returns the new
	 * row's id, parsed from the last path segment of the URI that insert returns.
	 */
	private long insert(String uri, Object... kv) {
		ContentValues cv = new ContentValues();
		for (int i = 0; i < kv.length; i += 2)
			cv.put((String) kv[i], String.valueOf(kv[i + 1]));
		return Long.parseLong(app.getContentResolver().insert(Uri.parse(uri), cv).getLastPathSegment());
	}

	private List<String> column(String uri, String col) {
		List<String> out = new ArrayList<String>();
		// Sorted by _id, so values come back in insertion order.
		Cursor c = app.getContentResolver().query(Uri.parse(uri), new String[] {col}, null, null, "_id");
		while (c.moveToNext())
			out.add(c.getString(0));
		c.close();
		return out;
	}

	private static Intent hostIntent(String action, Object... kv) {
		// Remaining kv pairs become Integer extras or String extras; a value of any other type
		// fails the String cast.
		Intent i = new Intent(action).putExtra("extension_key", SmartExtSrvc.getExtensionKey())
				.putExtra("aha_package_name", asking);
		for (int k = 0; k < kv.length; k += 2) {
			if (kv[k + 1] instanceof Integer)
				i.putExtra((String) kv[k], (Integer) kv[k + 1]);
			else
				i.putExtra((String) kv[k], (String) kv[k + 1]);
		}
		return i;
	}

	/** The host's broadcast, through the extension's receiver, into the service it starts. */
	private void host(String action, Object... kv) {
		// Robolectric records startService calls without running them, so the start the receiver
		// requested is taken from that record and delivered to the already-created service by
		// hand.
		app.sendBroadcast(hostIntent(action, kv));
		idle();
		srvc.onStartCommand(shadowOf(app).getNextStartedService(), 0, ++startId);
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent last(String action) {
		// Searches from the newest broadcast backward, so the latest one with this action wins;
		// throws AssertionError if none was sent.
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		for (int i = sent.size() - 1; i >= 0; --i)
			if (action.equals(sent.get(i).getAction()))
				return sent.get(i);
		throw new AssertionError("not sent: " + action);
	}

	private String started() {
		// Consumes the next started activity; throws NullPointerException if none was started.
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	private ActivityHost settingsPage() {
		SmartExtPrefWnd wnd = Robolectric.buildActivity(SmartExtPrefWnd.class).setup().get();
		// The settings page is the fragment in R.id.container, cast to ActivityHost so the tests
		// can call findPreference on it.
		return (ActivityHost) wnd.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	@Test
	public void registerRequestWritesExtensionSourceAndWidgetsIntoTheHost() {
		// Registration followed by a locale change must still leave one row per table; the
		// one-element lists below fail if rows were duplicated.
		host("com.sonyericsson.extras.liveware.aef.registration.EXTENSION_REGISTER_REQUEST");
		host(Intent.ACTION_LOCALE_CHANGED);
		assertEquals(Arrays.asList(SmartExtPrefWnd.class.getName()), column(REG + "extensions", "configurationActivity"));
		assertEquals(Arrays.asList("com.sonyericsson.extras.liveware.extension.aDataOnOff.SESmartExtWidgetSpecID"),
				column(NOTE + "source", "extension_specific_id"));
		assertEquals(Arrays.asList(HOST), column(REG + "registrations", "hostAppPackageName"));
		// The recorded control API version is the controlApiVersion 2 from the host row.
		assertEquals(Arrays.asList("2"), column(REG + "registrations", "controlApiVersion"));
		assertEquals(Arrays.asList(Battery1x1Widget.class.getName(), BatteryTime1x1Widget.class.getName()),
				column(REG + "widget_registration", "key"));
	}

	@Test
	public void watchEventActionsOpenTheControlOrTheApp() {
		// Action value 1 must make the extension ask the host to start the control; value 2 must
		// open MainWnd.
		host("com.sonyericsson.extras.liveware.aef.notification.VIEW_EVENT_DETAIL", "action", 1);
		assertEquals(HOST, last(CONTROL + "START_REQUEST").getPackage());
		host("com.sonyericsson.extras.liveware.aef.notification.VIEW_EVENT_DETAIL", "action", 2);
		assertEquals(MainWnd.class.getName(), started());
	}

	private static String text(Intent layout) {
		// Reads the first bundle of layout_data under the key "text_from extension", space
		// included.
		return ((Bundle) layout.getParcelableArrayExtra("layout_data")[0]).getString("text_from extension");
	}

	@Test
	public void watchWidgetsSendTheBatteryAndRefreshOnTheAppsBroadcast() {
		// Starting a refresh of the battery-time widget schedules a repeating alarm every 30
		// minutes (1800000 ms); stopping it must leave no alarm scheduled.
		host("com.sonyericsson.extras.aef.widget.START_REFRESH_IMAGE_REQUEST", "key",
				BatteryTime1x1Widget.class.getName(), "instance_id", 2);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		assertEquals(30 * 60 * 1000L, alarms.getNextScheduledAlarm().getIntervalMs());
		host("com.sonyericsson.extras.aef.widget.STOP_REFRESH_IMAGE_REQUEST", "key",
				BatteryTime1x1Widget.class.getName(), "instance_id", 2);
		assertEquals(0, alarms.getScheduledAlarms().size());
		host("com.sonyericsson.extras.aef.widget.START_REFRESH_IMAGE_REQUEST", "key",
				Battery1x1Widget.class.getName(), "instance_id", 1);
		// The battery widget answers its start with a layout at once, showing the sticky level 57.
		Intent layout = last("com.sonyericsson.extras.aef.widget.PROCESS_LAYOUT");
		assertEquals(HOST, layout.getPackage());
		assertEquals(R.layout.se_widget2_battery_1x1, layout.getIntExtra("data_xml_layout", 0));
		assertEquals("57", text(layout));

		// After a new sticky level of 12, the app's own NotifyAction broadcast must push a fresh
		// layout showing 12.
		battery(12);
		app.sendBroadcast(new Intent("com.lorsaza.gphone.aDataOnOff.srvc.NotifyAction"));
		idle();
		assertEquals("12", text(last("com.sonyericsson.extras.aef.widget.PROCESS_LAYOUT")));
	}

	@Test
	public void watchControlShowsTheBatteryAndItsMenuOpensSettingsOrTheApp() {
		host(CONTROL + "START");
		host(CONTROL + "RESUME");
		assertEquals(R.layout.se_smart_ctrl2, last(CONTROL + "PROCESS_LAYOUT").getIntExtra("data_xml_layout", 0));
		// Key code 8 must open a two-item menu. Item 0 starts SmartExtPrefWnd, item 1 starts
		// MainWnd, and key code 7 makes the extension ask the host to stop the control.
		host(CONTROL + "KEY_EVENT", "event_type", 1, "key_code", 8);
		assertEquals(2, last(CONTROL + "MENU_SHOW").getParcelableArrayExtra("menuItems").length);
		host(CONTROL + "MENU_ITEM_SELECTED", "menuItemId", 0);
		assertEquals(SmartExtPrefWnd.class.getName(), started());
		host(CONTROL + "MENU_ITEM_SELECTED", "menuItemId", 1);
		assertEquals(MainWnd.class.getName(), started());
		host(CONTROL + "KEY_EVENT", "event_type", 1, "key_code", 7);
		assertEquals(HOST, last(CONTROL + "STOP_REQUEST").getPackage());
	}

	@Test
	public void firstWatchPairedBesideASmartWatch2GetsItsOwnControlWhoseButtonOpensTheApp() {
		// The second host gets its own device and a 128 by 128 display, linked by the ids these
		// inserts return.
		long hostId = insert(REG + "host_application", "packageName", FIRST_HOST, "widgetApiVersion", 3,
				"controlApiVersion", 2, "sensorApiVersion", 0, "notificationApiVersion", 1, "widgetRefreshrate", 0);
		long deviceId = insert(REG + "device", "hostAppId", hostId, "widgetImageWidtht", 0, "widgetImageHeight", 0,
				"vibrator", 1, "accessory_connected", 1);
		insert(REG + "display", "deviceId", deviceId, "width", 128, "height", 128, "colors", 0, "refreshRate", 0,
				"latency", 0, "tapTouch", 1, "motionTouch", 1);
		asking = FIRST_HOST;
		host(CONTROL + "START");
		host(CONTROL + "RESUME");
		// This host must get raw display data, a non-empty byte array, instead of a layout.
		assertEquals(FIRST_HOST, last(CONTROL + "DISPLAY_DATA").getPackage());
		assertTrue(last(CONTROL + "DISPLAY_DATA").getByteArrayExtra("data").length > 0);
		// Touch actions 0 then 2 at (60, 100), followed by a 100 ms idle, must open MainWnd.
		// Action 0 at (60, 10) must make the extension ask this host to stop.
		host(CONTROL + "TOUCH_EVENT", "action", 0, "x_pos", 60, "y_pos", 100);
		host(CONTROL + "TOUCH_EVENT", "action", 2, "x_pos", 60, "y_pos", 100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MainWnd.class.getName(), started());
		host(CONTROL + "TOUCH_EVENT", "action", 0, "x_pos", 60, "y_pos", 10);
		assertEquals(FIRST_HOST, last(CONTROL + "STOP_REQUEST").getPackage());

		asking = HOST; // the SmartWatch 2 still gets its layout control
		host(CONTROL + "START");
		host(CONTROL + "RESUME");
		assertEquals(HOST, last(CONTROL + "PROCESS_LAYOUT").getPackage());
	}

	@Test
	public void watchBarFollowsTheLevelAndShowsAgainAfterTheLowMark() {
		host(CONTROL + "START");
		// Level 10 is expected on the red bar and the others on the green bar, and in each case
		// the shown bar's width equals the level. The final 90 after 10 checks that the green bar
		// returns.
		int[] levels = { 50, 90, 10, 90 };
		int[] greenWidths = { 50, 90, -1, 90 };
		for (int i = 0; i < levels.length; i++) {
			battery(levels[i]);
			host(CONTROL + "RESUME");
			// The layout root is read by reflection from the control object the service keeps for
			// HOST in its controlExtensions map, so these field names must match the service's
			// fields.
			ViewGroup image = ReflectionHelpers.getField(
					((java.util.Map<?, ?>) ReflectionHelpers.getField(srvc, "controlExtensions")).get(HOST), "layoutRoot");
			View green = image.findViewById(R.id.battery_juice_green);
			View red = image.findViewById(R.id.battery_juice_red);
			View shown = greenWidths[i] < 0 ? red : green;
			assertEquals(View.VISIBLE, shown.getVisibility());
			assertEquals(View.INVISIBLE, (shown == red ? green : red).getVisibility());
			assertEquals(levels[i], shown.getWidth());
		}
	}

	@Test
	public void lowBatteryAlarmSetInSettingsStartsTheWatchControlWhichVibrates() {
		// Turns the watch alarm on before the level is set.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("se_battery_alarm", true).commit();
		Preference level = settingsPage().findPreference("se_low_battery");
		// The listener must return true, accepting 30 as the low level.
		assertTrue(level.getOnPreferenceChangeListener().onPreferenceChange(level, 30));
		BatteryAlarms alarms = AppContext.getInstance().getBatteryAlarms();
		// 40 is above the level of 30 and 25 below it, so the second call must send the watch
		// alarm broadcast.
		alarms.onBatteryLevelChanged(app, 40);
		alarms.onBatteryLevelChanged(app, 25);
		// Robolectric matches manifest receivers by action only; the alarm's intent: data is handed over here.
		new SmartExtBatteryAlarmRecv().onReceive(app, last("com.lorsaza.gphone.aDataOnOff.se.SmartExtBatteryAlarmAction"));
		assertEquals(HOST, last(CONTROL + "START_REQUEST").getPackage());
		host(CONTROL + "START");
		host(CONTROL + "RESUME");
		// The control started for the alarm must vibrate with 5 repeats.
		assertEquals(5, last(CONTROL + "VIBRATE").getIntExtra("repeats", 0));
	}

	@Test
	public void lowBatteryLevelIsKeptWhileTheWatchAlarmIsOff() {
		Preference level = settingsPage().findPreference("se_low_battery");
		// The level must be accepted even while se_battery_alarm is not set.
		assertTrue(level.getOnPreferenceChangeListener().onPreferenceChange(level, 30));
	}

	@Test
	public void clearAllEventsInSettingsDeletesOnlyThisAppsWatchEvents() {
		// Two sources, one from this package and one from another, each given one event below.
		long mine = insert(NOTE + "source", "packageName", app.getPackageName(), "extension_specific_id", "a");
		long other = insert(NOTE + "source", "packageName", "other.app", "extension_specific_id", "b");
		insert(NOTE + "event", "sourceId", mine);
		insert(NOTE + "event", "sourceId", other);
		Preference clear = settingsPage().findPreference("se_clear_all_events");
		clear.getOnPreferenceClickListener().onPreferenceClick(clear);
		Dialog confirm = ShadowDialog.getLatestDialog();
		((AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Only the other app's event may remain, and the toast confirms the deletion.
		assertEquals(Arrays.asList(String.valueOf(other)), column(NOTE + "event", "sourceId"));
		assertEquals(app.getString(R.string.pref_se_clear_all_events_ok), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void hostBoundToTheTunnelGetsTheControlLayoutOverItsMessenger() throws Exception {
		// Binding to SmartExtSrvc now returns the service's own binder, which lets the tunnel
		// service reach the extension inside the test.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SmartExtSrvc.class),
				srvc.onBind(null));
		TunnelService tunnel = Robolectric.buildService(TunnelService.class).create().get();
		// Messages sent on toExtension go into the tunnel's binder; the extension's replies arrive
		// on fromExtension, which records each reply intent's action.
		Messenger toExtension = new Messenger(tunnel.onBind(new Intent()));
		final List<String> replies = new ArrayList<String>();
		Messenger fromExtension = new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				replies.add(((Intent) msg.obj).getAction());
			}
		});
		// A message with what 0 carrying the host's package and replyTo is sent first; the host
		// intents that follow travel as what 3 messages.
		Message hello = Message.obtain(null, 0);
		hello.getData().putString("aha_package_name", HOST);
		hello.replyTo = fromExtension;
		toExtension.send(hello);
		toExtension.send(Message.obtain(null, 3, hostIntent(CONTROL + "START")));
		toExtension.send(Message.obtain(null, 3, hostIntent(CONTROL + "RESUME")));
		// Drains the main looper so the sent messages are handled and replies arrive before the
		// assertion.
		idle();
		assertTrue(replies.toString(), replies.contains(CONTROL + "PROCESS_LAYOUT"));
	}
}

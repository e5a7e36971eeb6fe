/*
 * Maps notification button ids to drawable icons, carries out presses of toggle buttons, and
 * builds the notification's row of buttons. idOf turns names into numeric ids: ids 1–19 are
 * shortcut buttons that open NotyDummyWnd, and ids 100–112 are toggles that broadcast to MainRecv
 * with the id in the "nbid" extra, which is the extra handleToggle reads. getIcon reads the
 * current device state for an id and turns it into a drawable through iconForFlag and
 * iconForState. Icons are fixed when populateViews builds the views, so they show the state at
 * that moment.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.util.ArrayMap;
import android.widget.RemoteViews;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.srvc.MainRecv;
import com.lorsaza.gphone.aDataOnOff.widget.WidgetProvider1x1;
import com.lorsaza.gphone.aDataOnOff.wnd.MsgDlgWnd;
import com.lorsaza.gphone.aDataOnOff.wnd.NotyDummyWnd;

import java.util.ArrayList;

public final class NotyActions {

	/**
	 * Each id reads its own state source, and iconForFlag turns a true flag into -1 and false into
	 * 0. Ids whose icon never depends on state pass -1. An unknown id falls to the app-on icon
	 * here, while iconForState itself would return 0.
	 */
	public static int getIcon(Context context, int nbid) {
		switch (nbid) {
		case 100:// "wifi"
		case 1:// "wifi_s"
			return iconForFlag(context, nbid, NetworkToggles.isWifiEnabled2());

		case 101:// "data"
		case 2:// "data_s"
			return iconForFlag(context, nbid, NetworkToggles.isMobileDataEnabled());

		case 102:// "bt"
		case 3:// "bt_s"
			return iconForFlag(context, nbid, NetworkToggles.isBluetoothOn());

		case 103:// "ap"
		case 4:// "ap_s"
			return iconForFlag(context, nbid, NetworkToggles.isAirplaneModeOn());

		case 111:// "gps"
		case 5:// "gps_s"
			return iconForFlag(context, nbid, NetworkToggles.isGpsEnabled());

		case 104:// "sync"
		case 6:// "sync_s"
			return iconForFlag(context, nbid, NetworkToggles.isAutoSyncEnabled());

		case 7:// "disp_s"
		case 11:// "tether_s"
		case 12:// "network_s"
		case 13:// "nfcshare_s"
		case 14:// "snd_s"
		case 15:// "apps_s"
		case 16:// "nfcpayment_s"
		case 17:// "datausage_s"
		case 18:// "batuse_s"
		case 19:// "batcurve_s"
		case 109:// "screenoff"
			// The -1 is never examined, because iconForState returns a fixed drawable for each of
			// these ids.
			return iconForState(context, nbid, -1);

		case 8:// "nfc_s"
			return iconForFlag(context, nbid, NetworkToggles.isNfcOn());

		case 107:// "brightness"
		case 9:// "brightness_s"
			// The raw brightness level is passed on; iconForState maps 1, 2 and 3 to their own
			// icons and any other value to the "m" icon.
			return iconForState(context, nbid, BrightnessUtil.getBrightnessLevel(context));

		case 110:// "scf"
		case 10:// "scf_s"
			return iconForState(context, nbid, ScreenFilterPrefs.isEnabled(context, 1) ? 1 : 0);

		case 105:// "sound"
			// The raw ringer mode is passed on: 0 gives mute or the interrupt icon, 1 gives
			// vibrate, and anything else gives sound.
			return iconForState(context, nbid, RingerModeUtil.getRingerMode2(context));

		case 106:// "rotate"
			return iconForFlag(context, nbid, RotationLockUtil.isRotationLocked(context));

		case 108:// "enableapp"
			return iconForFlag(context, nbid, PrefWnd.isAppEnabled(context));

		case 112:// "wifitether"
			return iconForFlag(context, nbid, NetworkUtils.isWifiApOn());

		default:
			return R.drawable.ic_action_app_on;
		}
	}

	/**
	 * For the on/off ids any nonzero state counts as on. Ids not listed here, including the 0 that
	 * idOf returns for an unknown name, return 0.
	 */
	private static int iconForState(Context context, int nbid, int state) {
		switch (nbid) {
		case 100:// "wifi"
		case 1:// "wifi_s"
			return state != 0 ? R.drawable.ic_action_wifi : R.drawable.ic_action_wifi_off;

		case 101:// "data"
		case 2:// "data_s"
			return state != 0 ? R.drawable.ic_action_network : R.drawable.ic_action_network_off;

		case 102:// "bt"
		case 3:// "bt_s"
			return state != 0 ? R.drawable.ic_action_bt : R.drawable.ic_action_bt_off;

		case 103:// "ap"
		case 4:// "ap_s"
			return state != 0 ? R.drawable.ic_action_airplane : R.drawable.ic_action_airplane_off;

		case 111:// "gps"
		case 5:// "gps_s"
			return state != 0 ? R.drawable.ic_action_location : R.drawable.ic_action_location_off;

		case 104:// "sync"
		case 6:// "sync_s"
			return state != 0 ? R.drawable.ic_action_refresh : R.drawable.ic_action_sync_off;

		case 7:// "disp_s"
			return R.drawable.ic_action_display;

		case 8:// "nfc_s"
			return state != 0 ? R.drawable.ic_action_nfc_on : R.drawable.ic_action_nfc_off;

		case 107:// "brightness"
		case 9:// "brightness_s"
			// For example, state 3 gives the "l" icon, while 0, -1 or any unmatched value falls
			// through to the "m" icon.
			switch (state) {
			case 1:
				return R.drawable.ic_action_brightness_a;
			case 3:
				return R.drawable.ic_action_brightness_l;
			case 2:
				return R.drawable.ic_action_brightness_h;
			}
			return R.drawable.ic_action_brightness_m;

		case 110:// "scf"
		case 10:// "scf_s"
			if (state != 0) {
				return R.drawable.ic_action_screen_filter_on;
			}
			return R.drawable.ic_action_screen_filter_off;

		case 11:// "tether_s"
			return R.drawable.ic_action_tether;

		case 12:// "network_s"
			return R.drawable.ic_action_wireless_network;

		case 13:// "nfcshare_s"
			return R.drawable.ic_action_beam;

		case 15:// "apps_s"
			return R.drawable.ic_action_apps;

		case 105:// "sound"
			switch (state) {
			case 0:
				// Silent mode shows the interrupt icon instead of mute whenever the zen mode
				// setting is nonzero.
				if (DeviceSettings.getZenMode(context) != 0) {
					return R.drawable.ic_action_sound_interrupt;
				}
				return R.drawable.ic_action_mute;

			case 1:
				return R.drawable.ic_action_vibrate;
			}
			return R.drawable.ic_action_sound;

		case 106:// "rotate"
			return state != 0 ? R.drawable.ic_action_rotate_lock : R.drawable.ic_action_rotate_unlock;

		case 14:// "snd_s"
			return R.drawable.ic_action_sound;

		case 16:// "nfcpayment_s"
			return R.drawable.ic_action_nfc_payment;

		case 17:// "datausage_s"
			return R.drawable.ic_action_data_usage;

		case 18:// "batuse_s"
			return R.drawable.ic_action_sys_battery;

		case 19:// "batcurve_s"
			return R.drawable.ic_action_battery_curve;

		case 108:// "enableapp"
			return state != 0 ? R.drawable.ic_action_app_on : R.drawable.ic_action_app_off;

		case 109:// "screenoff"
			return R.drawable.ic_action_screen_off;

		case 112:// "wifitether"
			return state != 0 ? R.drawable.ic_action_tether_wifi_on : R.drawable.ic_action_tether_wifi_off;
		}
		return 0;
	}

	private static int iconForFlag(Context context, int nbid, boolean flag) {
		// -1 stands for true here; it works because every on/off case only tests state != 0.
		return iconForState(context, nbid, flag ? -1 : 0);
	}

	/**
	 * The state is always -1, so on/off toggles get their "on" icon whatever the device state is,
	 * brightness gets the "m" icon, and "sound" gets the sound icon. An unknown name maps to id 0
	 * and yields 0.
	 */
	public static int getIconForName(Context context, String name) {
		return iconForState(context, idOf(name), -1);
	}

	/**
	 * Stays null until the first idOf call fills it; after that the same map is reused.
	 */
	public static ArrayMap<String, Integer> nameToId;

	/**
	 * For example, "gps" gives 111 and "gps_s" gives 5, while a name not in the map gives 0, which
	 * no switch in this class handles except through a default branch.
	 */
	public static int idOf(String name) {
		if (null == nameToId) {
			// 16 is only the starting capacity; the map ends up with 32 entries (19 shortcuts and
			// 13 toggles) and grows as needed.
			nameToId = new ArrayMap<String, Integer>(16);
			// shortcut buttons
			nameToId.put("wifi_s", 1);
			nameToId.put("data_s", 2);
			nameToId.put("bt_s", 3);
			nameToId.put("ap_s", 4);
			nameToId.put("gps_s", 5);
			nameToId.put("sync_s", 6);
			nameToId.put("disp_s", 7);
			nameToId.put("nfc_s", 8);
			nameToId.put("brightness_s", 9);
			nameToId.put("scf_s", 10);
			nameToId.put("tether_s", 11);
			nameToId.put("network_s", 12);
			nameToId.put("nfcshare_s", 13);
			nameToId.put("snd_s", 14);
			nameToId.put("apps_s", 15);
			nameToId.put("nfcpayment_s", 16);
			nameToId.put("datausage_s", 17);
			nameToId.put("batuse_s", 18);
			nameToId.put("batcurve_s", 19);

			// toggle buttons
			nameToId.put("wifi", 100);
			nameToId.put("data", 101);
			nameToId.put("bt", 102);
			nameToId.put("ap", 103);
			nameToId.put("sync", 104);
			nameToId.put("sound", 105);
			nameToId.put("rotate", 106);
			nameToId.put("brightness", 107);
			nameToId.put("enableapp", 108);
			nameToId.put("screenoff", 109);
			nameToId.put("scf", 110);
			nameToId.put("gps", 111);
			nameToId.put("wifitether", 112);
		}

		Integer id = nameToId.get(name);
		return id == null ? 0 : id;
	}

	/**
	 * A missing "nbid" extra reads as 0, which matches no case, so nothing happens; shortcut ids
	 * 1–19 are ignored here too. Most on/off cases read the current state, apply its inverse and
	 * then log the new value.
	 */
	public static void handleToggle(Context context, Intent intent) {
		boolean enable;
		switch (intent.getIntExtra("nbid", 0)) {
		case 100:// "wifi"
			enable = !NetworkToggles.isWifiEnabled2();
			NetworkToggles.setWifiEnabled(enable, false);
			logToggle(context, "wifi", enable);
			break;

		case 101:// "data"
			enable = !NetworkToggles.isMobileDataEnabled();
			NetworkToggles.setMobileDataEnabled(enable, false);
			logToggle(context, "mobile data", enable);
			break;

		case 102:// "bt"
			enable = !NetworkToggles.isBluetoothOn();
			NetworkToggles.setBluetoothEnabled(enable);
			logToggle(context, "bluetooth", enable);
			break;

		case 103:// "ap"
			enable = !NetworkToggles.isAirplaneModeOn();
			NetworkToggles.setAirplaneMode(enable, false);
			logToggle(context, "airplane", enable);
			break;

		case 111: {// "gps"
			enable = !NetworkToggles.isGpsEnabled();
			NetworkToggles.setGpsEnabled(enable);
			logToggle(context, "GPS", enable);
			break;
		}

		case 104:// "sync"
			enable = !NetworkToggles.isAutoSyncEnabled();
			NetworkToggles.setAutoSync(enable, false);
			logToggle(context, "auto-sync", enable);
			break;

		case 105:// "sound"
			int mode;
			// The cycle is normal to vibrate to silent and back to normal; an unknown mode is
			// treated like normal.
			switch (RingerModeUtil.getRingerMode2(context)) {
			case 0:// silent
				mode = AudioManager.RINGER_MODE_NORMAL;
				break;
			case 1:// vibrate
				mode = AudioManager.RINGER_MODE_SILENT;
				break;
			case 2:// normal
			default:
				mode = AudioManager.RINGER_MODE_VIBRATE;
				break;
			}

			// A failure is logged, and the ringer mode stays as it was.
			try {
				AppContext.getInstance().getAudioManager().setRingerMode(mode);
			} catch (Exception e) {
				Logger2.log(context, "SetRingerMode()", e);
			}
			break;

		case 106: {// "rotate"
			// When the screen is not currently locked, enableRotate is true and 0 is written to
			// ACCELEROMETER_ROTATION, so each press flips the lock. ensureRotationPolicy runs
			// before either write.
			boolean enableRotate = !RotationLockUtil.isRotationLocked(context);
			RotationLockUtil.ensureRotationPolicy(context);
			try {
				Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION,
						enableRotate ? 0 : 1);

				Settings.System.putInt(context.getContentResolver(),
						"hide_rotation_lock_toggle_for_accessibility", enableRotate ? 0 : 1);
			} catch (Exception e) {
				Logger2.log(context, "SetRotationLock()", e);
			}
			break;
		}

		case 107: {// "brightness"
			// Cycles 1 → 3 → 0 → 2 → 1, matching the a, l, m, h icons in iconForState; any other
			// level restarts at 1.
			int brightnessLevel = BrightnessUtil.getBrightnessLevel(context);
			if (brightnessLevel == 1) {
				brightnessLevel = 3;
			} else if (brightnessLevel == 3) {
				brightnessLevel = 0;
			} else if (brightnessLevel == 0) {
				brightnessLevel = 2;
			} else {
				brightnessLevel = 1;
			}
			BrightnessUtil.applyBrightnessLevel(context, brightnessLevel);
			break;
		}

		case 110: {// "scf"
			// The filter is only switched while the app is enabled; otherwise a dialog is shown
			// and the preference stays unchanged. refreshOverlay runs after setEnabled so it picks
			// up the new value.
			if (PrefWnd.isAppEnabled(context)) {
				enable = !ScreenFilterPrefs.isEnabled(context, 1);
				ScreenFilterPrefs.setEnabled(context, 1, enable);
				ScreenFilterController.refreshOverlay(context);
			} else {
				MsgDlgWnd.showNotAvailable();
			}
			break;
		}

		case 108:// "enableapp"
			PrefWnd.setAppEnabled(context, !PrefWnd.isAppEnabled(context), true);
			break;

		case 112: {// "wifitether"
			// The wanted state comes from NetworkUtils, but the change below only happens when
			// WifiApManager reports a different current state; if the two already agree on the
			// wanted state, only the final log line is written.
			enable = !NetworkUtils.isWifiApOn();
			if (!NetworkUtils.isWifiTetheringSupported()) {
				Logger2.log(context, "wifi tether not supported");
			} else if (enable && NetworkToggles.isAirplaneModeOn()) {
				Logger2.log(context, "enable wifi tether abort, airplane on");
			} else {
				WifiManager wifi = AppContext.getInstance().getWifiManager();
				boolean apOpened = WifiApManager.isWifiApOn(wifi);
				if (enable != apOpened) {
					// turn off wifi for tether
					if (enable && NetworkToggles.isWifiEnabled2()) {
						Logger2.log(context, "wifi disabled for tether");
						boolean wifiDisabled = NetworkToggles.setWifiEnabled(false, false);
						if (wifiDisabled) {
							AppOptions.setWifiOffForTether(context, true);
						}
					}

					boolean result = WifiApManager.setWifiApEnabled(wifi, enable);

					// re-enable wifi after wifi tether
					if (!enable) {
						// The flag is read straight from the "app_opts" preferences; after wifi is
						// turned back on it is cleared through setWifiOffForTether(false).
						SharedPreferences pref = context.getSharedPreferences("app_opts", Context.MODE_PRIVATE);
						if (pref.getBoolean("turn_off_wifi_for_wifi_tether", false)) {
							Logger2.log(context, "wifi enabled for tether");
							NetworkToggles.setWifiEnabled(true, false);
							AppOptions.setWifiOffForTether(context, false);
						}
					}

					// Produces a line such as "disable wifi tether, <ssid>(<networkId>)", with ",
					// error" added when setWifiApEnabled returned false.
					StringBuilder sb = new StringBuilder(512);
					sb.append(enable ? "enable" : "disable").append(" wifi tether").append(", ");
					WifiConfiguration wc = WifiApManager.getWifiApConfiguration(wifi);
					if (wc == null) {
						sb.append("null cfg");
					} else {
						sb.append(wc.SSID).append('(').append(wc.networkId).append(')');
					}
					if (!result) {
						sb.append(", error");
					}
					Logger2.log(context, sb.toString());
				}
			}
			// Runs on every path, including unsupported or aborted attempts, so it logs the state
			// that was wanted rather than the one reached.
			logToggle(context, "wifi tether", enable);
			break;
		}

		case 109:// "screenoff"
			WidgetProvider1x1.turnScreenOff(context);
			break;
		}
	}

	/**
	 * For example, turning bluetooth on logs "manually check bluetooth".
	 */
	private static void logToggle(Context context, String name, boolean check) {
		StringBuilder sb = new StringBuilder("manually ");
		sb.append(check ? "check " : "uncheck ").append(name);
		Logger2.log(context, sb.toString());
	}

	/**
	 * Each id in the list adds one button to action_panel, in list order; ids outside 1–19 and
	 * 100–112 are skipped. Every icon gets the same tint color, which is read once before the
	 * loop.
	 */
	public static void populateViews(Context context, ArrayList<Integer> actions, RemoteViews builtView) {
		final int tintColor = PrefWnd.getNotyTintColor(context);

		for (int nbid : actions) {
			switch (nbid) {
			case 100:// "wifi"
			case 101:// "data"
			case 102:// "bt"
			case 103:// "ap"
			case 104:// "sync"
			case 105:// "sound"
			case 106:// "rotate"
			case 107:// "brightness"
			case 108:// "enableapp"
			case 109:// "screenoff"
			case 110:// "scf"
			case 111:// "gps"
			case 112: {// "wifitether"
				final int icon = getIcon(context, nbid);

				Intent intent = new Intent(context, MainRecv.class);
				intent.setAction("com.lorsaza.gphone.aDataOnOff.srvc.NotyBtnPressAction");
				intent.putExtra("nbid", nbid);
				// Setting the data to the intent's own URI makes each button's intent differ in
				// data. Otherwise, with request code 0 and FLAG_UPDATE_CURRENT, all buttons would
				// share one PendingIntent, and its "nbid" extra would be replaced by the last
				// button's id.
				intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
				PendingIntent pxIntent = PendingIntent.getBroadcast(context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);

				// The toggle layout draws the icon on R.id.icon but takes clicks on action0, while
				// the shortcut layout below uses action0 for both.
				RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.noty_action_toggle_btn);
				rv.setImageViewResource(R.id.icon, icon);
				rv.setOnClickPendingIntent(R.id.action0, pxIntent);
				setTint(rv, R.id.icon, tintColor);
				builtView.addView(R.id.action_panel, rv);
				break;
			}

			case 1:// "wifi_s"
			case 2:// "data_s"
			case 3:// "bt_s"
			case 4:// "ap_s"
			case 5:// "gps_s"
			case 6:// "sync_s"
			case 7:// "disp_s"
			case 8:// "nfc_s"
			case 9:// "brightness_s"
			case 10:// "scf_s"
			case 11:// "tether_s"
			case 12:// "network_s"
			case 13:// "nfcshare_s"
			case 14:// "snd_s"
			case 15:// "apps_s"
			case 16:// "nfcpayment_s"
			case 17:// "datausage_s"
			case 18:// "batuse_s"
			case 19: {// "batcurve_s"

				final int icon = getIcon(context, nbid);

				Intent intent = new Intent(context, NotyDummyWnd.class);
				intent.putExtra("nbid", nbid);
				intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
				// An activity PendingIntent, unlike the broadcast above; the uniqueness trick is
				// the same one used for the toggle buttons.
				PendingIntent ppIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

				RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.noty_action_btn);
				rv.setImageViewResource(R.id.action0, icon);
				rv.setOnClickPendingIntent(R.id.action0, ppIntent);
				setTint(rv, R.id.action0, tintColor);
				builtView.addView(R.id.action_panel, rv);
				break;
			}
			}
		}
	}

	private static void setTint(RemoteViews views, int id, int color) {
		// SRC_IN keeps the icon's alpha shape and replaces its colors with the tint color.
		RemoteViewsTint.setDrawableTint(views, id, color, PorterDuff.Mode.SRC_IN);
	}

}

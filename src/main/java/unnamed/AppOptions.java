/*
 * Stores a handful of on/off options as booleans in the private preferences file "app_opts". Each
 * setter opens a new editor, writes one key and hands the editor to PrefCommitter.commitOrLog to
 * save it. Each getter reads the same key and returns false when it was never written. Setter and
 * getter pairs share nothing but the key string, so the two spellings must stay identical.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public final class AppOptions {

	/**
	 * The lint check expects edit() and commit in the same method; here the commit happens inside
	 * PrefCommitter.commitOrLog, so the warning is suppressed.
	 */
	@SuppressLint("CommitPrefEdits")
	public static void setAirplaneOn(Context context, boolean airplaneOn) {
		SharedPreferences prefs = context.getSharedPreferences("app_opts", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Must match the key read in isAirplaneOn; a mismatch would make every read fall back to
		// false.
		editor.putBoolean("turn_on_airplane", airplaneOn);
		PrefCommitter.commitOrLog(editor);
	}

	public static boolean isAirplaneOn(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("app_opts", Context.MODE_PRIVATE);
		// A fresh install has no keys, so every option reads as false until its setter runs.
		return prefs.getBoolean("turn_on_airplane", false);
	}

	@SuppressLint("CommitPrefEdits")
	public static void setAutoSyncOff(Context context, boolean autoSyncOff) {
		SharedPreferences prefs = context.getSharedPreferences("app_opts", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("turn_off_auto_sync", autoSyncOff);
		PrefCommitter.commitOrLog(editor);
	}

	public static boolean isAutoSyncOff(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("app_opts", Context.MODE_PRIVATE);
		return prefs.getBoolean("turn_off_auto_sync", false);
	}

	@SuppressLint("CommitPrefEdits")
	public static void setMobileDataOff(Context context, boolean off) {
		SharedPreferences prefs = context.getSharedPreferences("app_opts", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("turn_off_mobile_data", off);
		PrefCommitter.commitOrLog(editor);
	}

	public static boolean isMobileDataOff(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("app_opts", Context.MODE_PRIVATE);
		return prefs.getBoolean("turn_off_mobile_data", false);
	}

	@SuppressLint("CommitPrefEdits")
	public static void setWiMaxOff(Context context, boolean off) {
		SharedPreferences prefs = context.getSharedPreferences("app_opts", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("turn_off_wimax", off);
		PrefCommitter.commitOrLog(editor);
	}

	public static boolean isWiMaxOff(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("app_opts", Context.MODE_PRIVATE);
		return prefs.getBoolean("turn_off_wimax", false);
	}

	@SuppressLint("CommitPrefEdits")
	public static void setWifiOff(Context context, boolean off) {
		SharedPreferences prefs = context.getSharedPreferences("app_opts", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("turn_off_wifi", off);
		PrefCommitter.commitOrLog(editor);
	}

	public static boolean isWifiOff(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("app_opts", Context.MODE_PRIVATE);
		return prefs.getBoolean("turn_off_wifi", false);
	}

	@SuppressLint("CommitPrefEdits")
	public static void setWifiOffForTether(Context context, boolean off) {
		SharedPreferences prefs = context.getSharedPreferences("app_opts", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Uses its own key, separate from "turn_off_wifi", so the tether setting and the plain
		// Wi-Fi setting never overwrite each other.
		editor.putBoolean("turn_off_wifi_for_wifi_tether", off);
		PrefCommitter.commitOrLog(editor);
	}
}

package com.lorsaza.gphone.aDataOnOff.udd;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger2;

/**
 * Device admin of the auto screen-off: with it the app may lock the screen.
 */
public final class ScreenLockDeviceAdminRecv2 extends DeviceAdminReceiver {
	private static DevicePolicyManager getDpm(Context ctx) {
		return (DevicePolicyManager) ctx.getSystemService(Context.DEVICE_POLICY_SERVICE);
	}

	private static ComponentName getAdmin(Context ctx) {
		return new ComponentName(ctx, ScreenLockDeviceAdminRecv2.class);
	}

	public static boolean isAdminActive(Context ctx) {
		return getDpm(ctx).isAdminActive(getAdmin(ctx));
	}

	/** Asks the user to activate the admin; the answer comes to act with requestCode. */
	public static void requestAdmin(Activity act, int requestCode) {
		final Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
		intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, getAdmin(act));
		act.startActivityForResult(intent, requestCode);
	}

	public static void removeAdmin(Context ctx) {
		if (isAdminActive(ctx)) {
			getDpm(ctx).removeActiveAdmin(getAdmin(ctx));
		}
	}

	/** Locks the screen now; false without the admin or on failure. */
	public static boolean lockScreen(Context ctx, boolean log, boolean force) {
		if (!isAdminActive(ctx)) {
			return false;
		}
		try {
			getDpm(ctx).lockNow();
			if (log) {
				Logger2.log(ctx, "lock scr");
			}
			return true;
		} catch (Throwable e) {
			Logger2.log(ctx, "lock scr", e);
			return false;
		}
	}
}

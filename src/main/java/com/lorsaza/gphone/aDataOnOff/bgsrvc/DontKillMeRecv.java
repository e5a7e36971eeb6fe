package com.lorsaza.gphone.aDataOnOff.bgsrvc;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import unnamed.Logger2;

/**
 * Keep-alive receiver of the black list: enabled while the list is in use, it restarts
 * DontKillMeSrvc after a boot. Also the way in for the screen-filter overlay colour.
 */
public final class DontKillMeRecv extends BroadcastReceiver {
	/** The overlay is shown. */
	private static boolean overlayShown;

	@Override
	public final void onReceive(Context ctx, Intent intent) {
		DontKillMeSrvc.start(ctx, 0, null, null);
	}

	public static void setEnabled(Context ctx, boolean enabled) {
		try {
			ctx.getPackageManager().setComponentEnabledSetting(new ComponentName(ctx, DontKillMeRecv.class),
					enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
					PackageManager.DONT_KILL_APP);
		} catch (Throwable e) {
			Logger2.log(ctx, "keep alive recv", e);
		}
		// the service starts or stops following the app in front
		DontKillMeSrvc.start(ctx, 0, null, null);
	}

	public static void enable(Context ctx, boolean enabled) {
		setEnabled(ctx, enabled);
	}

	public static boolean isReceiverEnabled() {
		return overlayShown;
	}

	/** Shows the screen-filter overlay in that colour, or hides it for 0. */
	public static void setOverlayColor(Context ctx, int argb) {
		overlayShown = argb != 0;
		final Intent intent = new Intent(ctx, DontKillMeSrvc.class);
		intent.putExtra(DontKillMeSrvc.EXTRA_CODE, DontKillMeSrvc.CMD_OVERLAY);
		intent.putExtra(DontKillMeSrvc.EXTRA_COLOR, argb);
		ctx.startService(intent);
		final Intent changed = new Intent("com.lorsaza.gphone.aDataOnOff.ActionScrFilterStatChanged");
		changed.setPackage(ctx.getPackageName());
		ctx.sendBroadcast(changed);
	}
}

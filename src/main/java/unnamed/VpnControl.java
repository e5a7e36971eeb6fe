/*
 * Static helpers around VpnNetBlockerSrvc: start and stop send it an intent whose EXTRA_START
 * boolean is true or false, doing nothing below API 14, and prepareVpn asks for VPN permission.
 * isRunning reads the shared running flag under the class lock.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;

import com.lorsaza.gphone.aDataOnOff.vpn.VpnNetBlockerSrvc;

public final class VpnControl {
	public static final String EXTRA_START = VpnControl.class.getName() + ".start";
	public static boolean running;

	public static void start(Context ctx) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			Intent intent = new Intent(ctx, VpnNetBlockerSrvc.class);
			intent.putExtra(EXTRA_START, true);
			ctx.startService(intent);
		}
	}

	public static void stop(Context ctx) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			Intent intent = new Intent(ctx, VpnNetBlockerSrvc.class);
			intent.putExtra(EXTRA_START, false);
			ctx.startService(intent);
		}
	}

	public static boolean isLollipopOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public static boolean prepareVpn(Activity act, int mark) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			Intent i;
			try {
				i = VpnService.prepare(act);
				// VpnService.prepare returns null when the app already holds VPN consent.
				if (null == i) {
					return true;
				}
			} catch (Exception e) {
				Logger2.log(act, "vpn prepare", e);
				return false;
			}
			try {
				// Shows the system consent screen; its answer reaches the activity's
				// onActivityResult with mark as request code, so false here means not yet
				// permitted.
				act.startActivityForResult(i, mark);
			} catch (Exception e) {
				Logger2.log(act, "vpn launch confirm dlg", e);
			}
		}
		return false;
	}

	public static boolean isRunning() {
		synchronized (VpnControl.class) {
			return running;
		}
	}
}

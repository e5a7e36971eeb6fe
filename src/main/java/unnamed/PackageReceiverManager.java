/*
 * Switches the app's own package receiver component on or off, depending on two boolean config
 * resources. It also holds a static instance of a subclass that handles incoming messages.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.lorsaza.gphone.base.content.blSelfPkgRecvV12;

public abstract class PackageReceiverManager {
	public static void setSelfPkgReceiverEnabled(Context context, boolean enable) {
		final PackageManager pm = context.getPackageManager();
		final Resources res = context.getResources();

		try {
			// Acts only when the v8 flag is false and the v12 flag is true. DONT_KILL_APP keeps
			// the process alive, and any failure, such as a missing resource, is ignored.
			if (!res.getBoolean(ConfigIds.bl_enable_pkg_recv_v8)
					&& res.getBoolean(ConfigIds.bl_enable_pkg_recv_v12)) {
				pm.setComponentEnabledSetting(new ComponentName(context, blSelfPkgRecvV12.class),
						enable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
						PackageManager.DONT_KILL_APP);
			}
		} catch (Exception ex) {
			// ignored
		}
	}

	public static PackageReceiverManager instance;
	public abstract void onMessage(Context context, Intent intent);
}

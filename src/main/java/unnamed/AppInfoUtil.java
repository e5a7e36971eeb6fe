/*
 * Reads facts about the app's own package: its target SDK level, cached after the first read, and
 * whether it is installed as a system app.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.concurrent.atomic.AtomicInteger;

public final class AppInfoUtil {
	/**
	 * Zero means not read yet; if no ApplicationInfo is available it stays zero, so the next call
	 * tries again.
	 */
	private static final AtomicInteger targetSdk = new AtomicInteger(0);

	public static int getTargetSdkVersion(final Context context) {
		if (targetSdk.get() == 0) {
			final ApplicationInfo ai = context.getApplicationInfo();
			if (ai != null) {
				targetSdk.set(ai.targetSdkVersion);
			} else {
				targetSdk.set(0);
			}
		}
		return targetSdk.get();
	}

	public static boolean isSystemApp(final Context context) {
		final PackageManager pm = context.getPackageManager();
		if (pm != null) {
			try {
				final ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
				if (ai != null) {
					// Either flag counts, so an update installed over a preinstalled app still
					// reports true.
					return ((ai.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0);
				}
			} catch (final Exception e) {

			}
		}
		return false;
	}
}

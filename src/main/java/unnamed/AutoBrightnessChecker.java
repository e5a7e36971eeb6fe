/*
 * Reports whether automatic brightness is available and caches the first answer; a null cache
 * means it has not been computed yet.
 */
package unnamed;

import android.content.Context;

public final class AutoBrightnessChecker {
	private static Boolean sAutoBrightnessAvailable;

	public static boolean isAutoBrightnessAvailable(Context ctx) {
		if (sAutoBrightnessAvailable != null) {
			return sAutoBrightnessAvailable;
		}

		if (EnvironmentChecker.isApiTooOld()) {
			int id = ReflectionUtils.getStaticInt("com.android.internal.R$bool", "config_automatic_brightness_available");
			sAutoBrightnessAvailable = false;

			// An id of 0 means the resource was not found; that case, or a failed lookup, leaves
			// the answer false.
			if (id != 0) {
				try {
					sAutoBrightnessAvailable = ctx.getResources().getBoolean(id);
				} catch (Exception e) {
				}
			}
		} else {
			sAutoBrightnessAvailable = false;
		}

		return sAutoBrightnessAvailable;
	}
}

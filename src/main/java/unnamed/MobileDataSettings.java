/*
 * Finds, once, the settings key of the mobile data switch by reading the MOBILE_DATA constant by
 * reflection from Settings.Global on Android 4.2 and up, or from Settings.Secure below that, and
 * keeps it in mobileDataKey.
 */
package unnamed;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Field;

/**
 * Resolves the settings key of the mobile data switch
 */
final class MobileDataSettings {
	private static boolean initialized;
	static String mobileDataKey;

	static void resolveMobileDataKey() {
		if (initialized) {
			return;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			/* Android 4.2+ */
			try {
				// Settings.Global.MOBILE_DATA
				Field f = Settings.Global.class.getField("MOBILE_DATA");
				f.setAccessible(true);
				// The field is static, so get takes null as its target.
				mobileDataKey = (String)f.get(null);
			} catch (Exception e) {
				// ignore
			}
		} else {
			try {
				// Settings.Secure.MOBILE_DATA
				Field f = Settings.Secure.class.getField("MOBILE_DATA");
				f.setAccessible(true);
				mobileDataKey = (String)f.get(null);
			} catch (Exception e) {
				// ignore
			}
		}

		// Falls back to "mobile_data" when the lookup threw or gave an empty string.
		if (TextUtils.isEmpty(mobileDataKey)) {
			mobileDataKey = "mobile_data";
		}

		initialized = true;
	}
}

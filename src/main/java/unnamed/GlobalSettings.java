/*
 * Lazily created singleton with a helper that reads Settings.Global integers.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public final class GlobalSettings {
	public static int STATE_TWO = 2;
	public static int STATE_ONE = 1;
	public static int STATE_NEG_TWO = -2;
	public static int STATE_NEG_ONE = -1;
	private static GlobalSettings instance;

	private GlobalSettings() {
	}

	public static int getGlobalInt(ContentResolver cr, String name) {
		// Returns 0 when the named setting is missing or not an integer.
		return Settings.Global.getInt(cr, name, 0);
	}

	public static GlobalSettings getInstance() {
		// Creates the instance on the first call and returns that same one afterwards.
		if (null == instance) {
			instance = new GlobalSettings();
		}

		return instance;
	}
}//end of class

/*
 * Commits a SharedPreferences editor through PrefsUtil and logs a message when the commit reports
 * failure.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PrefCommitter {
	public static void commitOrLog(SharedPreferences.Editor e) {
		if (!PrefsUtil.commitPrefs(e)) {
			Logger2.log(AppContext.getContext(), "failed to commit updates to pref");
		}
	}
}

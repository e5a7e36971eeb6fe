/*
 * Handles toggling of the screen filter notification preference. It writes the new flag to the
 * screen_filter preferences, commits it, tells the backup agent that data changed, and shows or
 * hides the notification to match.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.MyBackupAgent;

final class ScreenFilterNoticeListener implements Preference.OnPreferenceChangeListener {

	final SettingsFragment owner;

	ScreenFilterNoticeListener(final SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onPreferenceChange(final Preference p, final Object nv) {
		// The new value must be a Boolean, because it is cast and unboxed directly.
		final boolean enabled = (Boolean)nv;
		final Context ctx = this.owner.getActivity();
		final SharedPreferences prefs = ctx.getSharedPreferences("screen_filter", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("sf_noty_icon", enabled);
		PrefCommitter.commitOrLog(editor);
		MyBackupAgent.notifyBackupDataChanged(ctx);
		NotificationHelper.showScreenFilterNotification(ctx, enabled);
		// Returning true lets the preference itself keep the new value too.
		return true;
	}

}

/*
 * Schedules message 100 on the owner's handler 500 ms after each preference change, and always
 * accepts the change.
 */
package unnamed;

import android.preference.Preference;

final class DelayedRefreshListener implements Preference.OnPreferenceChangeListener {
	final SettingsFragment owner;

	DelayedRefreshListener(SettingsFragment pref) {
		owner = pref;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		owner.handler.sendEmptyMessageDelayed(100, 500);
		return true;
	}
}

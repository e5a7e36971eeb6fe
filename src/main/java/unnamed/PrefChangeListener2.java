/*
 * Guards a boolean preference. Turning it on is refused, with an explanation shown, when airplane
 * mode cannot be set for the host activity. Turning it off is always accepted.
 */
package unnamed;

import android.app.Activity;
import android.preference.Preference;

final class PrefChangeListener2 implements Preference.OnPreferenceChangeListener {
	final SettingsFragment owner;
	PrefChangeListener2(SettingsFragment owner) {
		this.owner = owner;
	}
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		final boolean bval = (Boolean)newValue;
		final Activity a = owner.getHostActivity();
		if (bval && !NetworkToggles.canSetAirplaneMode(a)) {
			SettingsFragment.showAirplaneModeNotSupported(owner);
			// Returning false leaves the stored value unchanged.
			return false;
		} else {
			return true;
		}
	}
}

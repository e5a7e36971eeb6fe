package unnamed;

import android.app.Activity;
import android.preference.Preference;

final class PreferenceChangeHandler implements
		Preference.OnPreferenceChangeListener {
	final SettingsFragment settings;

	PreferenceChangeHandler(SettingsFragment settings) {
		this.settings = settings;
	}

	@Override
	public final boolean onPreferenceChange(Preference pref, Object value) {
		// The new value must be a Boolean, or the cast throws.
		final boolean enableAutoOff = (Boolean)value;
		final Activity a = settings.getActivity();
		final boolean ret;
		// Enabling is refused when airplane mode can't be set. Returning false keeps the old
		// value, and a notice is shown.
		if (enableAutoOff && !NetworkToggles.canSetAirplaneMode(a)) {
			SettingsFragment.showAirplaneModeNotSupported(settings);
			ret = false;
		}else {
			settings.setNightItemsEnabled(enableAutoOff);
			ret = true;
		}
		return ret;
	}

}

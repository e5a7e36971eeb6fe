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
		// value, and the prefs are refreshed.
		if (enableAutoOff && !NetworkToggles.canSetAirplaneMode(a)) {
			settings.refreshVpnPrefs();
			ret = false;
		}else {
			settings.setAutoScreenOffChecked(enableAutoOff);
			ret = true;
		}
		return ret;
	}

}

/*
 * Refreshes a preference's temperature summary on each change, passing half the new value (9
 * becomes 4.5), and always accepts it; newValue must be an Integer.
 */
package unnamed;

import android.preference.Preference;

final class ScalePrefChangeListener implements Preference.OnPreferenceChangeListener {

	final SettingsFragment owner;

	ScalePrefChangeListener(SettingsFragment settingsFragment) {
		this.owner = settingsFragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
        Integer progress = (Integer) newValue;
        SettingsFragment.setTemperatureSummary(owner.getActivity(), preference, progress.intValue() / 2.0f, false);
        return true;
    }
}

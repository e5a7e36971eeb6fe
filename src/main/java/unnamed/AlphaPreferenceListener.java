/*
 * Preference change listener that halves the new integer value and passes it to
 * SettingsFragment.setTemperatureSummary; returning true lets the preference store the new value.
 */
package unnamed;

import android.preference.Preference;

final class AlphaPreferenceListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment owner;
    AlphaPreferenceListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Float division keeps the half, so a new value of 7 becomes 3.5f.
        SettingsFragment.setTemperatureSummary(owner.getActivityContext(),
                preference, new Integer((Integer) newValue).floatValue() / (float)2, true);
        return true;
    }
}

/*
 * Sets a ListPreference's title to the label of the entry just chosen.
 */
package unnamed;

import android.preference.ListPreference;
import android.preference.Preference;

final class PreferenceListListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment owner;

    PreferenceListListener(SettingsFragment settingsFragment) {
        owner = settingsFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be the decimal index of an entry: "2" gives the third entry's label.
        // Returning true lets the value be saved.
        int parseInt = Integer.parseInt((String) newValue);
        preference.setTitle(((ListPreference) preference).getEntries()[parseInt]);
        return true;
    }
}

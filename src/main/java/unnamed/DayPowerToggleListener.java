/*
 * Keeps the low-battery preference's summary in step with the value just chosen.
 */
package unnamed;

import android.preference.Preference;

final class DayPowerToggleListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment owner;

    DayPowerToggleListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceChange(Preference pref, Object newValue) {
        // The new value must be an Integer, which getLowBatteryDesc turns into text.
        pref.setSummary(owner.getLowBatteryDesc((Integer) newValue));
        return true;
    }
}

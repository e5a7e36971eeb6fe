/*
 * Hands each change of its preference to SwitchIntervalListener.accept together with the owning
 * SettingsFragment, and returns that method's answer on whether Android keeps the new value.
 */
package unnamed;

import android.preference.Preference;

final class SwitchIntervalNightListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment owner;

    SwitchIntervalNightListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceChange(Preference pref, Object newValue) {
        return SwitchIntervalListener.accept(owner, pref, newValue);
    }
}

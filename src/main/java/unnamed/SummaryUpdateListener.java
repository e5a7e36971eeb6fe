/*
 * Keeps a preference's summary in step with a new notification priority by asking the owner for
 * the name of that priority, then accepts the change.
 */
package unnamed;

import android.preference.Preference;

final class SummaryUpdateListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment owner;

    SummaryUpdateListener(SettingsFragment settingsFragment) {
        owner = settingsFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The new value must be an Integer; any other type would throw ClassCastException.
        int notyPriority = (Integer) newValue;
        preference.setSummary(owner.getNotyPriorityName(notyPriority));
        return true;
    }
}

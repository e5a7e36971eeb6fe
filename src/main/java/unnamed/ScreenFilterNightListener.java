/*
 * Passes every change to a ScreenFilterDayListener built with mode 3, so the night switch shares
 * the day switch's store, summary and apply path.
 */
package unnamed;

import android.preference.Preference;

final class ScreenFilterNightListener implements Preference.OnPreferenceChangeListener {
    final ScreenFilterDayListener listener;

    ScreenFilterNightListener(SettingsFragment owner) {
        listener = new ScreenFilterDayListener(owner, 3);
    }

    @Override
    public final boolean onPreferenceChange(Preference pref, Object newVal) {
        return listener.onPreferenceChange(pref, newVal);
    }
}

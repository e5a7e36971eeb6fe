/*
 * Logs whether the user enabled or disabled day mode each time the boolean preference changes, and
 * always accepts the new value.
 */
package unnamed;

import android.preference.Preference;

final class DayModeChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment host;

    DayModeChangeListener(SettingsFragment thiz) {
        host = thiz;
    }

    @Override
    public boolean onPreferenceChange(Preference pref, Object o) {
        boolean newValue = (boolean) o;
        Logger2.log(host.getActivity(), "user " + (newValue ? "en" : "dis") + "able day mode");

        return true;
    }
}

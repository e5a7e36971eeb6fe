/*
 * Logs each time the user turns night mode on or off, and accepts the change.
 */
package unnamed;

import android.preference.Preference;

final class NightModeChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment host;

    NightModeChangeListener(SettingsFragment host) {
        this.host = host;
    }

    @Override
    public boolean onPreferenceChange(Preference pref, Object o) {
        boolean newValue = (Boolean) o;
        // true logs "enable" and false logs "disable".
        Logger2.log(host.getActivity(), "user " + (newValue ? "en" : "dis") + "able night mode");
        return true;
    }
}

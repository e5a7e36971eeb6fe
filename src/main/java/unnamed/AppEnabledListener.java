/*
 * Forwards a change of the app-enabled switch in the settings to PrefWnd.setAppEnabled, with the
 * fragment's activity.
 */
package unnamed;

import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

final class AppEnabledListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment owner;

    AppEnabledListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        PrefWnd.setAppEnabled(owner.getActivity(), (Boolean) newValue, true);
        // Returning true lets the preference store the new value as well.
        return true;
    }
}

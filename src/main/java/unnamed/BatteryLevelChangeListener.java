/*
 * Shows the newly chosen battery level in the preference's summary, using a string resource read
 * through the host fragment's activity, and always accepts the change.
 */
package unnamed;

import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.pro.R;

final class BatteryLevelChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment host;

    BatteryLevelChangeListener(SettingsFragment thiz) {
        host = thiz;
    }

    @Override
    public boolean onPreferenceChange(Preference pref, Object o) {
        int newValue = (int) o;
        pref.setSummary(host.getActivity().getString(R.string.pref_full_battery_level_desc, newValue));

        return true;
    }
}

/*
 * When its preference is tapped, opens the system data usage screen through PrefWnd.openSettings
 * with Settings.ACTION_DATA_USAGE_SETTINGS, using the host fragment's activity, and returns true
 * so the click is consumed.
 */
package unnamed;

import android.preference.Preference;
import android.provider.Settings;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

final class SysDataUsageClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment host;

    SysDataUsageClickListener(SettingsFragment host) {
        this.host = host;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PrefWnd.openSettings(host.getActivity(), Settings.ACTION_DATA_USAGE_SETTINGS);
        return true;
    }
}

/*
 * When its preference is tapped, opens the system battery usage summary through
 * PrefWnd.openSettings with the host fragment's activity as context, and reports the click handled
 * by returning true.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

final class SysBatteryClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment host;

    SysBatteryClickListener(SettingsFragment host) {
        this.host = host;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PrefWnd.openSettings(host.getActivity(), Intent.ACTION_POWER_USAGE_SUMMARY);
        return true;
    }
}

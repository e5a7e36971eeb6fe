/*
 * When its preference is tapped, opens the system mobile data screen through
 * PrefWnd.openMobileData from the host fragment's activity, and returns true so the click counts
 * as handled.
 */
package unnamed;

import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

final class SysDataClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment host;

    SysDataClickListener(SettingsFragment host) {
        this.host = host;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PrefWnd.openMobileData(host.getActivity());
        return true;
    }
}

/*
 * Opens the system display settings screen through PrefWnd when the preference is clicked, and
 * returns true to report the click as handled.
 */
package unnamed;

import android.preference.Preference;
import android.provider.Settings;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

final class PreferenceClickListener2 implements Preference.OnPreferenceClickListener {
    final SettingsFragment host;

    PreferenceClickListener2(SettingsFragment thiz) {
        host = thiz;
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        PrefWnd.openSettings(host.getActivity(), Settings.ACTION_DISPLAY_SETTINGS);
        return true;
    }
}

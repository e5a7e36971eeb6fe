package unnamed;

import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

final class ThemePreferenceClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment owner;

    ThemePreferenceClickListener(SettingsFragment fragment) {
        owner = fragment;
    }

    /**
     * Opens the location settings from the host activity. Returns true to mark the click as handled.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PrefWnd.openLocation(owner.getHostActivity());
        return true;
    }
}

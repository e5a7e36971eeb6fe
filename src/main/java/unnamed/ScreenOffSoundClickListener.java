/*
 * Preference click handler that opens the screen-off sound preferences window from the settings
 * fragment's activity. It returns true to mark the click as handled.
 */
package unnamed;

import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.pref.ScreenOffSoundPrefWnd;

final class ScreenOffSoundClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settingsFragment;

    ScreenOffSoundClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference prefHost) {
        ScreenOffSoundPrefWnd.show(settingsFragment.getActivity());
        return true;
    }
}

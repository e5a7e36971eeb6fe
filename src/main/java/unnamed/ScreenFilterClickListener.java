/*
 * Opens the night screen filter window from the host fragment's activity when the preference is
 * clicked; returning true marks the click as handled.
 */
package unnamed;

import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.wnd.ScreenFilterWnd;

final class ScreenFilterClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment host;

    ScreenFilterClickListener(final SettingsFragment _tgt) {
        host = _tgt;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ScreenFilterWnd.launchNight(host.getActivity());
        return true;
    }
}

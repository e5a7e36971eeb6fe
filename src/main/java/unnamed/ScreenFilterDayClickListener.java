/*
 * Opens the screen filter's day window through ScreenFilterWnd.launchDay from the host fragment's
 * activity; returning true marks the click handled.
 */
package unnamed;

import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.wnd.ScreenFilterWnd;

final class ScreenFilterDayClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment host;

    ScreenFilterDayClickListener(SettingsFragment host) {
        this.host = host;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ScreenFilterWnd.launchDay(host.getActivity());
        return true;
    }
}

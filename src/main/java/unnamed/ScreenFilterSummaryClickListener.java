/*
 * Opens the screen filter window in its default mode through ScreenFilterWnd.launchDefault from
 * the host fragment's activity; returning true marks the click consumed.
 */
package unnamed;

import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.wnd.ScreenFilterWnd;

final class ScreenFilterSummaryClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment host;

    ScreenFilterSummaryClickListener(SettingsFragment host) {
        this.host = host;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ScreenFilterWnd.launchDefault(host.getActivity());
        return true;
    }
}

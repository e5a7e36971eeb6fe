/*
 * Preference click handler that opens PrefWnd from the host fragment's activity. Returning true
 * marks the click as handled, so no default handling follows.
 */
package unnamed;

import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

final class PrefWndOpenListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment host;

    PrefWndOpenListener(SettingsFragment msg) {
        host = msg;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PrefWnd.launch(host.getHostActivity());
        return true;
    }
}

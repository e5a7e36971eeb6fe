/*
 * Preference click handler that opens the WhiteAppWnd screen through its static open method, using
 * the settings fragment's activity. It always reports the click as handled.
 */
package unnamed;

import android.content.Context;
import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.wa.WhiteAppWnd;

final class WhiteAppClickListener implements Preference.OnPreferenceClickListener {

    final SettingsFragment host;

    WhiteAppClickListener(SettingsFragment settingsFragment) {
        host = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Context c = host.getActivity();
        WhiteAppWnd.open(c);
        return true;
    }

}

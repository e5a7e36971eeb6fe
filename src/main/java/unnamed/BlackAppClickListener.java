/*
 * Opens the black-app list screen from the fragment's activity when its settings entry is tapped.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.ba.BlackAppWnd;

final class BlackAppClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment host;

    BlackAppClickListener(SettingsFragment host) {
        this.host = host;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Context c = host.getActivity();
        c.startActivity(new Intent(c, BlackAppWnd.class));
        // Returning true marks the click as handled.
        return true;
    }
}

/*
 * Preference click handler that starts the app share flow from the host's activity with code 5. It
 * returns true to mark the click handled.
 */
package unnamed;

import android.preference.Preference;

final class PrefClickOpenListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment host;

    PrefClickOpenListener(SettingsFragment msg) {
        host = msg;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        InviteShareHelper.shareApp(host.getHostActivity(), 5);
        return true;
    }
}

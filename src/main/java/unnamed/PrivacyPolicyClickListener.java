/*
 * Preference click listener that opens the privacy policy address through UrlOpener.
 */
package unnamed;

import android.net.Uri;
import android.preference.Preference;

final class PrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settings;

    PrivacyPolicyClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(Preference p) {
        UrlOpener.openUrl(settings.getContext(), Uri.parse("http://policy.example/privacy_policy.htm"));
        // Returning true marks the click as handled.
        return true;
    }
}

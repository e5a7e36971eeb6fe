/*
 * Opens the language picker over the settings screen when the language preference is tapped.
 */
package unnamed;

import android.preference.Preference;

final class LanguageClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment host;
    final AppContext app;

    LanguageClickListener(SettingsFragment host, AppContext app) {
        this.host = host;
        this.app = app;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ((LocalePreference) app.localeManager).showPicker(host.getActivity());
        // True marks the click as handled.
        return true;
    }
}

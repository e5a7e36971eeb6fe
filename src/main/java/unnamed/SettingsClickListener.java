/*
 * Preference click listener that starts app sharing from the owner's activity through
 * InviteShareHelper.shareApp, passing 100, and returns true to mark the click as handled.
 */
package unnamed;

import android.preference.Preference;

final class SettingsClickListener implements Preference.OnPreferenceClickListener {
    final ActivityHost owner;

    SettingsClickListener(ActivityHost activityHost) {
        owner = activityHost;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        InviteShareHelper.shareApp(owner.getActivity(), 100);
        return true;
    }
}

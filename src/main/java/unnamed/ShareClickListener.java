/*
 * A click on the share entry calls InviteShareHelper.shareApp with the fragment's activity and
 * 100, then returns true so the click counts as handled.
 */
package unnamed;

import android.preference.Preference;

/**
 * "share" on the DashClock settings page: shares the app.
 */
final class ShareClickListener implements Preference.OnPreferenceClickListener {
    final DashClockPrefFragment fragment;

    ShareClickListener(DashClockPrefFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        InviteShareHelper.shareApp(fragment.getActivity(), 100);
        return true;
    }
}

/*
 * Sends each new switch-interval value through accept, which may refuse it on trial and otherwise
 * shows its description as the summary.
 */
package unnamed;

import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

final class SwitchIntervalListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment owner;

    SwitchIntervalListener(SettingsFragment owner) {
        this.owner = owner;
    }

    /**
     * On trial only the 15 minute interval and no interval are allowed; other values are refused
     * with the pro notice.
     */
    static boolean accept(SettingsFragment owner, Preference pref, Object newValue) {
        long interval = Long.parseLong((String) newValue);
        // Trial means the trial flag is set and the app is not purchased; a purchased copy is
        // never restricted.
        boolean trial = AppPrefs.getInstance().trial && !AppPrefs.getInstance().purchased;
        // Values of 24 hours (86400) or more also pass on trial: 900 and 86400 are accepted, 1800
        // is refused.
        if (trial && interval != 900 && interval < 24 * 3600) {
            PrefWnd.showRestrictedNotice(owner.getActivity());
            return false;
        }
        pref.setSummary(owner.getSwitchIntervalDesc(interval));
        return true;
    }

    @Override
    public final boolean onPreferenceChange(Preference pref, Object newValue) {
        return accept(owner, pref, newValue);
    }
}

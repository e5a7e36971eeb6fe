/*
 * Checks a new delay-enable duration chosen in a preference. An accepted value is saved with
 * PrefWnd.setDuration and shown as the summary. A rejected one shows the restricted notice
 * instead.
 */
package unnamed;

import android.app.Activity;
import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

final class DurationPreferenceListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment owner;

    DurationPreferenceListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        boolean enable;
        long duration = Long.parseLong((String) obj);
        Activity app = owner.getHostActivity();
        // During an unpurchased trial only 0 and 30 pass; 60 would be refused. Outside a trial, or
        // after purchase, any value passes. Returning false keeps the preference from storing the
        // value.
        if (duration == 0 || duration == 30 || !AppPrefs.getInstance().trial || AppPrefs.getInstance().purchased) {
            enable = true;
        } else {
            enable = false;
            PrefWnd.showRestrictedNotice(app);
        }
        if (enable) {
            PrefWnd.setDuration(duration);
            preference.setSummary(owner.getDelayEnableDesc(duration));
        }
        return enable;
    }
}

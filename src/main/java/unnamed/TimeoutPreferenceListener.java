/*
 * Checks a new delay-disable timeout chosen in a preference. An accepted value is saved with
 * PrefWnd.setTimeout and shown as the summary. A rejected one shows the restricted notice instead.
 */
package unnamed;

import android.app.Activity;
import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

final class TimeoutPreferenceListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment owner;

    TimeoutPreferenceListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        boolean isPro;
        long duration = Long.parseLong((String) obj);
        Activity app = owner.getHostActivity();
        // During an unpurchased trial only 15, 30 and 60 pass; 45 would be refused. Outside a
        // trial, or after purchase, any value passes. Returning false keeps the preference from
        // storing the value.
        if (duration == 30 || duration == 15 || duration == 60 || !AppPrefs.getInstance().trial || AppPrefs.getInstance().purchased) {
            isPro = true;
        } else {
            isPro = false;
            PrefWnd.showRestrictedNotice(app);
        }
        if (isPro) {
            PrefWnd.setTimeout(duration);
            preference.setSummary(owner.getDelayDisableDesc(duration));
        }
        return isPro;
    }
}

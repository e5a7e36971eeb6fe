/*
 * When a boolean preference is toggled, enables or disables the "stop_when_wifi" preference. It
 * always returns true, so the toggle itself is always stored.
 */
package unnamed;

import android.app.Activity;
import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

final class WifiStopPreferenceListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment owner;

    WifiStopPreferenceListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        boolean enabled = ((Boolean) obj).booleanValue();
        Activity app = owner.getHostActivity();
        Preference p = owner.getPreferenceManager().findPreference("stop_when_wifi");
        if (p != null) {
            boolean z;
            // The new value from obj is used because the stored value changes only after this
            // returns. The target stays enabled unless the new value is true and canStopWhenWifi
            // is false. A lock then forces it off, so false with no lock gives enabled.
            if (!enabled || PrefWnd.canStopWhenWifi(app)) {
                z = true;
            } else {
                z = false;
            }
            if (PrefWnd.isStopWhenWifiLocked(app)) {
                z = false;
            }
            p.setEnabled(z);
        }
        return true;
    }
}

/*
 * Logs the power source chosen for night mode and shows its description as the preference summary.
 */
package unnamed;

import android.os.BatteryManager;
import android.preference.Preference;

final class NightPowerSourceListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment owner;

    NightPowerSourceListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceChange(Preference p, Object v) {
        // The value is a numeric string; anything else makes parseInt throw.
        int source = Integer.parseInt((String) v);
        // BATTERY_PLUGGED_USB (2) gives USB, 3 gives any external source, and any other value
        // gives AC/Wireless.
        String text = source == BatteryManager.BATTERY_PLUGGED_USB ? "USB" : source == 3 ? "ANY EXTERNAL" : "AC/Wireless";
        Logger2.log(owner.getActivity(), text + " source for night mode");
        p.setSummary(owner.getPowerSourceDesc(source));
        return true;
    }
}

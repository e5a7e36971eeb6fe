/*
 * Handles a change of the day-mode power source preference. It parses the new string value as a
 * source number, logs a readable name for it and updates the preference summary from the settings
 * fragment.
 */
package unnamed;

import android.app.Activity;
import android.os.BatteryManager;
import android.preference.Preference;

final class DayModeSourceListener implements Preference.OnPreferenceChangeListener {

	final SettingsFragment owner;

	DayModeSourceListener(final SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onPreferenceChange(final Preference p, final Object v) {
		final Activity ctx = this.owner.getActivity();
		// The value must be a numeric string; anything else throws NumberFormatException.
		final int source = Integer.parseInt((String)v);
		// Any source other than USB or 3, AC and wireless included, is logged as AC/Wireless.
		String text = "AC/Wireless";
		switch (source) {
		case BatteryManager.BATTERY_PLUGGED_USB:
			text = "USB";
			break;
		case 3: // any external power source
			text = "ANY EXTERNAL";
			break;
		default:
			break;
		}
		Logger2.log(ctx, text + " source for day mode");
		p.setSummary(this.owner.getPowerSourceDesc(source));
		// Returning true lets the preference store the new value.
		return true;
	}

}

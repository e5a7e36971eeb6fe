/*
 * Vetoes changes to an interval preference when a locked free build picks anything other than
 * 3000.
 */
package unnamed;

import android.app.Activity;
import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

final class IntervalPrefListener implements Preference.OnPreferenceChangeListener {

	final SettingsFragment host;

	IntervalPrefListener(SettingsFragment ref) {
		host = ref;
	}

	@Override
	public final boolean onPreferenceChange(Preference p, Object newVal) {
		// The new value arrives as a String; parseLong throws for non-numeric text.
		long it = Long.parseLong((String) newVal);

		Activity enc = host.getActivity();
		// Returning false makes the preference keep its old value after the upgrade prompt is
		// shown.
		if (it != 3000l && AppPrefs.getInstance().freeVersion && !AppPrefs.getInstance().proUnlocked) {
			PrefWnd.showProRequired(enc);
			return false;
		}
		return true;
	}
}

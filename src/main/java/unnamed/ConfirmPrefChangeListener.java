/*
 * Vetoes switching a preference off while usage stats are enabled but not yet granted. In that
 * case it shows the permission prompt and returns false, so the preference keeps its old value.
 */
package unnamed;

import android.preference.Preference;
import android.support.v4.app.FragmentActivity;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

final class ConfirmPrefChangeListener implements Preference.OnPreferenceChangeListener {
	final ActivityHost owner;

	ConfirmPrefChangeListener(ActivityHost pref) {
		owner = pref;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean allow = true;
		// Unboxing assumes a non-null Boolean. Any other value type throws.
		boolean enable = (Boolean) newValue;
		final FragmentActivity activity = owner.getActivity();
		do {
			if (! enable && AppPrefs.getInstance().usageStatsEnabled && ! AppPrefs.getInstance().usageStatsGranted) {
				allow = false;
				PrefWnd.showPermissionPrompt(activity);
				break;
			}
		} while (false);
		return allow;
	}
}

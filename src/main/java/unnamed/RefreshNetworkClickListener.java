/*
 * Preference click handler that opens RefreshNetworkWnd only when NetworkToggles reports that
 * airplane mode can be set. Otherwise the settings fragment shows its not-supported notice.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.pref.RefreshNetworkWnd;

final class RefreshNetworkClickListener implements Preference.OnPreferenceClickListener {

	final SettingsFragment fragment;

	RefreshNetworkClickListener(SettingsFragment settingsFragment) {
		fragment = settingsFragment;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		Context c = fragment.getActivity();
		boolean result = true;
		// If canSetAirplaneMode is false, a notice is shown and false is returned.
		// Otherwise RefreshNetworkWnd is opened.
		if (!NetworkToggles.canSetAirplaneMode(c)) {
			SettingsFragment.showAirplaneModeNotSupported(fragment);
			// Returning false reports the click to the preference framework as not handled.
			result = false;
		} else {
			Intent ai = new Intent(c, RefreshNetworkWnd.class);
			c.startActivity(ai);
		}
		return result;
	}

}

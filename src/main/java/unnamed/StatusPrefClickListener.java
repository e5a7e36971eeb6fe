/*
 * Opens StatusWnd from the settings fragment's activity when the preference is clicked, and
 * returns true to mark the click as handled.
 */
package unnamed;

import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.st.StatusWnd;

final class StatusPrefClickListener implements Preference.OnPreferenceClickListener {

	final SettingsFragment owner;

	StatusPrefClickListener(SettingsFragment settingsFragment) {
		this.owner = settingsFragment;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		StatusWnd.start(owner.getActivity());
		return true;
	}
}

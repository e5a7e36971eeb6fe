/*
 * Opens the history window using the host activity of the owning SettingsFragment, and reports the
 * click as handled by returning true.
 */
package unnamed;

import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.history.HistoryWnd;

/**
 * Opens the history window when the preference is clicked.
 */
final class HistoryPreferenceListener implements Preference.OnPreferenceClickListener {
	final SettingsFragment owner;
	
	HistoryPreferenceListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		HistoryWnd.show(owner.getHostActivity());
		return true;
	}
}

/*
 * Handles the screen filter switch preference for mode 1: stores the new state and updates the
 * switch summary, then refreshes the overlay when turning off or when the runtime permission check
 * passes.
 */
package unnamed;

import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.base.gab.widget.blSwitchPreference;

final class PrefChangeListener4 implements Preference.OnPreferenceChangeListener {
	final SettingsFragment owner;
	
	PrefChangeListener4(SettingsFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean onPreferenceChange(Preference pref, Object newVal) {
		boolean enabled = (Boolean) newVal;
		PrefWnd wnd = (PrefWnd) owner.getHostActivity();
		
		ScreenFilterPrefs.setEnabled(wnd, 1, enabled);
		owner.updateScreenFilterSummary((blSwitchPreference) pref, 1);
		if (!enabled || SettingsFragment.checkRuntimePermissions(wnd)) {
			// either disabled, or has permission
			ScreenFilterController.refreshOverlay(wnd);
			
			// The usage permission check runs only when enabling.
			if (enabled) {
				SettingsFragment.checkUsagePermission(wnd);
			}
		}
		
		// Always returns true, so the preference keeps the new value even when the permission
		// check fails.
		return true;
	}
}

/*
 * On a click, opens the sync preference window for the host activity and returns true to report
 * the click as handled.
 */
package unnamed;

import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

final class PrefClickListener3 implements Preference.OnPreferenceClickListener {
	final SettingsFragment owner;
	PrefClickListener3(SettingsFragment owner) {
		this.owner = owner;
	}
	@Override
	public final boolean onPreferenceClick(Preference pref) {
		PrefWnd.openSync(owner.getHostActivity());
		return true;
	}
}

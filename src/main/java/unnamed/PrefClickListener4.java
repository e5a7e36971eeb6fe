/*
 * Opens the preference window with the host's context and returns true to mark the click as
 * handled.
 */
package unnamed;

import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

final class PrefClickListener4 implements Preference.OnPreferenceClickListener {
	final ActivityHost owner;

	PrefClickListener4(ActivityHost host) {
		owner = host;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		PrefWnd.launch(owner.getContext());
		return true;
	}
}

/*
 * Passes the new value to PrefWnd.applyPreference with the owner's activity, then returns true to
 * keep the change. The value must be a Boolean, or the cast throws.
 */
package unnamed;

import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

final class PrefToggleListener implements Preference.OnPreferenceChangeListener {
    final ActivityHost owner;

	PrefToggleListener(ActivityHost owner) {
		this.owner = owner;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        PrefWnd.applyPreference(owner.getActivity(), ((Boolean) newValue).booleanValue(), true);
        return true;
    }
}

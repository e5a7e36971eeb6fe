/*
 * Preference click handler that calls PrefWnd.openWireless with the owning fragment's current
 * activity and returns true to mark the click as handled.
 */
package unnamed;

import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

final class OpenPrefClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment owner;

    OpenPrefClickListener(SettingsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PrefWnd.openWireless(this.owner.getActivity());
        return true;
    }
}

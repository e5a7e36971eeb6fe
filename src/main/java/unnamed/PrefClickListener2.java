/*
 * Opens the preferences window from the fragment's current activity when the preference is
 * clicked.
 */
package unnamed;

import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

final class PrefClickListener2 implements Preference.OnPreferenceClickListener {

    final DashClockPrefFragment fragment;

    PrefClickListener2(DashClockPrefFragment dashClockPrefFragment) {
        fragment = dashClockPrefFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
    	PrefWnd.start(fragment.getActivity());
        // Returning true marks the click as handled, so the preference's default click handling
        // does not run.
        return true;
    }

}

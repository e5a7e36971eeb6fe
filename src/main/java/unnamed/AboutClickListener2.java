/*
 * Opens AboutWnd from the DashClock settings fragment's activity when the about row is tapped, and
 * returns true to mark the click as handled.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.wnd.AboutWnd;

/**
 * "about" on the DashClock settings page: opens AboutWnd.
 */
final class AboutClickListener2 implements Preference.OnPreferenceClickListener {
    final DashClockPrefFragment fragment;

    AboutClickListener2(DashClockPrefFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        fragment.startActivity(new Intent(fragment.getActivity(), AboutWnd.class));
        return true;
    }
}

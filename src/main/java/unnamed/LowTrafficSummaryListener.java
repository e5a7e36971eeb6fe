/*
 * Rewrites the low-traffic preference summary whenever its value changes, and always accepts the
 * change.
 */
package unnamed;

import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.pro.R;

final class LowTrafficSummaryListener implements Preference.OnPreferenceChangeListener
{
    final SettingsFragment host;

    LowTrafficSummaryListener(final SettingsFragment host) {
        this.host = host;
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
        // The stored value is in tens, so a new value of 5 shows as 50 in the summary. Returning
        // true lets the preference save the value.
        int v = (Integer) newValue * 10;
        preference.setSummary(host.getActivity().getString(
                R.string.pref_low_traffic_desc, v));
        return true;
    }
}

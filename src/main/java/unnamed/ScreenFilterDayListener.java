/*
 * Stores the switch's new state for its mode and refreshes the switch's summary before deciding
 * whether to re-apply the filter.
 */
package unnamed;

import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.base.gab.widget.blSwitchPreference;

/** Switches the day (mode 2) or night (mode 3) screen filter and applies it if its period runs now. */
final class ScreenFilterDayListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment owner;
    final int mode;

    ScreenFilterDayListener(SettingsFragment owner) {
        this(owner, 2);
    }

    ScreenFilterDayListener(SettingsFragment owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final boolean onPreferenceChange(Preference pref, Object newVal) {
        boolean enabled = (Boolean) newVal;
        PrefWnd wnd = (PrefWnd) owner.getHostActivity();
        ScreenFilterPrefs.setEnabled(wnd, mode, enabled);
        owner.updateScreenFilterSummary((blSwitchPreference) pref, mode);
        // Turning off always restores the filter; turning on does so only when
        // checkRuntimePermissions returns true, and then also checks usage access.
        if (!enabled || SettingsFragment.checkRuntimePermissions(wnd)) {
            ScreenFilterController.restoreFilter(wnd);
            if (enabled) {
                SettingsFragment.checkUsagePermission(wnd);
            }
        }
        // Always true, so the switch takes the new value even when the filter is not applied yet.
        return true;
    }
}

/*
 * Receives the night mode start and stop times, saves them through SettingsFragment using the
 * fragment at owner.owner, then updates the summary of the "night_mode_time" preference from the
 * saved times.
 */
package unnamed;

import android.app.Activity;
import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

/**
 * 这是夜间模式时间监听器。
 */
final class NightModeTimeListener implements DataReceiver {

    NightModeTimeListener(final ShowDialogClickListener lsr) {
        this.owner = lsr;
    }

    @Override
    public final void onDataReceived(boolean weekday, long[] startTimes, long[] stopTimes) {
        // The activity is fetched before saving and is used only to build the summary text.
        final Activity af = owner.owner.getActivity();
        SettingsFragment.saveNightModeTimes(owner.owner, weekday, startTimes, stopTimes);
        Preference pref = owner.owner.getPreferenceManager().findPreference("night_mode_time");
        // If the preference is not on the current screen, the times are still saved and only the
        // summary update is skipped.
        if (pref != null) {
            pref.setSummary(PrefWnd.getNightTimeSummary(af));
        }
    }
    private final ShowDialogClickListener owner;
}

/*
 * Reacts to the day-mode stay-awake switch. It logs the new state and, only when
 * PrefWnd.isStayAwakeDeferred reports false, applies the change at once through MainRecv: true
 * sets stay-awake on, and false clears it.
 */
package unnamed;

import android.app.Activity;
import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.srvc.MainRecv;

final class StayAwakeDayListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment owner;

    StayAwakeDayListener(SettingsFragment settingsFragment) {
        owner = settingsFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference pref, Object value) {
        Activity activity = owner.getActivity();
        boolean legacy = !PrefWnd.isStayAwakeDeferred(activity);
        // The cast requires a Boolean; any other type would throw ClassCastException.
        boolean newValue = (Boolean) value;
        if (newValue) {
            Logger2.log(activity, "stay awake on for day mode");
            if (legacy) {
                MainRecv.setStayAwake(activity, true);
            }
        } else {
            Logger2.log(activity, "stay awake off for day mode");
            if (legacy) {
                MainRecv.clearStayAwake(activity);
            }
        }
        // Always returns true, so the new value is stored even when it is not applied here.
        return true;
    }
}

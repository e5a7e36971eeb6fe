/*
 * Preference click handler that shows a NightTimeDialog2 over the owning fragment's activity, with
 * a NightModeTimeListener built around this listener.
 */
package unnamed;

import android.app.Activity;
import android.preference.Preference;

final class ShowDialogClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment owner;

    ShowDialogClickListener(SettingsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Activity activity = this.owner.getActivity();
        boolean ret = false;
        // When the activity is reported invalid, no dialog is shown and false leaves the click
        // unhandled.
        if(BaseTitleFragment.isActivityInvalid(activity)) {
            ret = false;
        } else {
            (new NightTimeDialog2(activity, new NightModeTimeListener(this))).show();
            ret = true;
        }

        return ret;
    }
}

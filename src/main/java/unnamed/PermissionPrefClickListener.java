/*
 * Opens the action-button editor when the settings entry is tapped, but only after the
 * write-settings permission request succeeds.
 */
package unnamed;

import android.app.Activity;
import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.nab.EditActionBtnsWnd;
import com.lorsaza.gphone.aDataOnOff.wnd.RuntimePermissionsWnd;

final class PermissionPrefClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment owner;

    PermissionPrefClickListener(SettingsFragment settingsFragment) {
        owner = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference pref) {
        final Activity act = this.owner.getActivity();
        // Request code 7 is passed with the request. When the call returns false the editor stays
        // closed and the click is reported as not handled.
        if (RuntimePermissionsWnd.requestWriteSettings(act, 7)) {
            EditActionBtnsWnd.open(act);
            return true;
        }
        return false;
    }
}

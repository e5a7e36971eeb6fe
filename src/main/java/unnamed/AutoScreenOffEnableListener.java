package unnamed;

import android.app.Activity;
import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.udd.ScreenLockDeviceAdminRecv2;

/**
 * Auto screen-off needs the device admin. Without it the admin is requested (result code 3) and
 * the change is refused; starting and stopping follow the stored value.
 */
final class AutoScreenOffEnableListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment owner;

    AutoScreenOffEnableListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        Activity act = owner.getHostActivity();
        if ((Boolean) newValue && !ScreenLockDeviceAdminRecv2.isAdminActive(act)) {
            ScreenLockDeviceAdminRecv2.requestAdmin(act, 3);
            return false;
        }
        return true;
    }
}

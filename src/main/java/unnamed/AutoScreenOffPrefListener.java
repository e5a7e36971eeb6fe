/*
 * Reacts to the auto screen-off preference being toggled by requesting or removing device admin
 * rights for the screen-lock receiver.
 */
package unnamed;

import android.app.Activity;
import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.udd.ScreenLockDeviceAdminRecv2;

final class AutoScreenOffPrefListener implements Preference.OnPreferenceChangeListener {
	final SettingsFragment fragment;
	
	AutoScreenOffPrefListener(final SettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final boolean onPreferenceChange(final Preference preference, final Object o) {
		final boolean booleanValue = (Boolean) o;
		final Activity activity = this.fragment.getHostActivity();
		Logger2.log(activity, "user " + (booleanValue ? "" : "de") + "activate auto scr off");
		// Enabling returns false, which rejects the change and leaves the stored value as it is
		// while the admin request runs. Disabling removes admin rights and accepts the change.
		if (booleanValue) {
			ScreenLockDeviceAdminRecv2.requestAdmin(activity, 3);
			return false;
		}
		ScreenLockDeviceAdminRecv2.removeAdmin(activity);
		return true;
	}
}

/*
 * Calls PrefWnd.openApps with the owning fragment's activity when the preference is clicked,
 * returning true to mark the click as handled.
 */
package unnamed;

import android.app.Activity;
import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

final class PrefClickListener implements Preference.OnPreferenceClickListener
{
	final SettingsFragment owner;

	PrefClickListener (SettingsFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public final boolean onPreferenceClick (Preference pref)
	{
		final Activity act = owner.getActivity ();
		PrefWnd.openApps (act);
		return true;
	}
}

/*
 * Handles changes to the night-mode stay-awake preference: logs the new Boolean value and, only
 * when PrefWnd.isStayAwake already reports true for the activity, applies it at once through
 * MainRecv. Returning true lets the preference store the new value.
 */
package unnamed;

import android.app.Activity;
import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.srvc.MainRecv;

final class PrefChangeListener implements Preference.OnPreferenceChangeListener
{
	final SettingsFragment owner;

	PrefChangeListener (SettingsFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public final boolean onPreferenceChange (Preference pref, Object v)
	{
		final Activity act = owner.getActivity ();
		final boolean wasStayAwake = PrefWnd.isStayAwake (act);
		if ((Boolean) v)
		{
			Logger2.log (act, "stay awake on for night mode");
			if (wasStayAwake)
			{
				MainRecv.setStayAwake (act, true);
			}
		}
		else
		{
			Logger2.log (act, "stay awake off for night mode");
			if (wasStayAwake)
			{
				MainRecv.clearStayAwake (act);
			}
		}
		return true;
	}
}

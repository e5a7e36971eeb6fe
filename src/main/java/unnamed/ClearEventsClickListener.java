/*
 * Preference click handler that asks the user to confirm clearing all events; the OK button hands
 * control to ConfirmClickListener with this listener, while Cancel only closes the dialog.
 */
package unnamed;

import android.preference.Preference;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.lorsaza.gphone.aDataOnOff.pro.R;

final class ClearEventsClickListener implements Preference.OnPreferenceClickListener {
	final ActivityHost owner;

	ClearEventsClickListener(ActivityHost owner) {
		this.owner = owner;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		FragmentActivity ctx = owner.getActivity();
		new AlertDialog.Builder(ctx)
			.setTitle(R.string.pref_se_clear_all_events_title)
			.setMessage(R.string.pref_se_clear_all_events_msg)
			.setPositiveButton(android.R.string.ok, new ConfirmClickListener(this))
			.setNegativeButton(android.R.string.cancel, null).show();
		// Returning true marks the click as handled.
		return true;
	}
}

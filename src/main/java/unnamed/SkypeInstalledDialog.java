/*
 * Shows an alert titled with the app name, a fixed message resource and an OK button handled by
 * OkClickListener. show tags the fragment with the class name and returns false without adding a
 * second copy when one is already present.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.lorsaza.gphone.aDataOnOff.pro.R;

public final class SkypeInstalledDialog extends RestorableActivity {
	public static boolean show(FragmentActivity act) 
	{
		final String tag = SkypeInstalledDialog.class.getName();
		if (act.getSupportFragmentManager().findFragmentByTag(tag) != null) {
			// dialog already displayed
			return false;
		}

		SkypeInstalledDialog dlg = new SkypeInstalledDialog();
		// Without cancel, back presses and outside taps can't dismiss the dialog, so only the OK
		// button closes it.
		dlg.setCancelable(false);
		showDialog(act, dlg, act.getSupportFragmentManager(), tag);
		return true;
	}
	
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		FragmentActivity act = getActivity();
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		String appName = AppContext.getInstance().getAppName();
		builder.setTitle(appName)
		.setMessage(R.string.info_skype_app_installed)
		.setPositiveButton(android.R.string.ok, new OkClickListener(this));
		
		return builder.create();
	}
}

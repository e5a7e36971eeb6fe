package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.lorsaza.gphone.aDataOnOff.pro.R;

/**
 * Tells on the splash that a dark or light theme can be picked in the settings; OK moves the
 * splash on by one step.
 */
public final class ThemeFragment extends RestorableActivity {
	private static final String TAG = ThemeFragment.class.getName();

	/**
	 * @return true if the dialog is shown now, false if it is already there.
	 */
	public static boolean show(FragmentActivity act) {
		if (act.getSupportFragmentManager().findFragmentByTag(TAG) != null) {
			return false;
		}
		ThemeFragment dlg = new ThemeFragment();
		dlg.setCancelable(false);
		showSafely(act, dlg, act.getSupportFragmentManager(), TAG);
		return true;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle(AppContext.getInstance().getAppName())
				.setMessage(R.string.info_theme)
				.setPositiveButton(android.R.string.ok, new IncrementClickListener(this))
				.create();
	}
}

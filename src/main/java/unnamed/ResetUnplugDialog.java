/*
 * Confirmation dialog titled by menu_reset_unplug. OK runs ResetUnpluggedClickListener, and Cancel
 * only dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.lorsaza.gphone.aDataOnOff.pro.R;

public class ResetUnplugDialog extends RestorableActivity {

	public static void show(FragmentActivity c) {
		// Goes through the activity's support fragment manager, with the class name passed as the
		// name.
		showSafely(c, new ResetUnplugDialog(), c.getSupportFragmentManager(), ResetUnplugDialog.class
				.getName());
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(this.getActivity()).setTitle(R.string.menu_reset_unplug)
				.setMessage(R.string.reset_unplug_msg).setPositiveButton(android.R.string.ok,
						new ResetUnpluggedClickListener(this))
				.setNegativeButton(android.R.string.cancel, null).create();
	}

}

package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.lorsaza.gphone.aDataOnOff.pro.R;

public class ResetUnplugDialog extends RestorableActivity {

	/**
	 * Shown under the class name as its tag.
	 */
	public static void show(FragmentActivity c) {
		showSafely(c, new ResetUnplugDialog(), c.b_(), ResetUnplugDialog.class
				.getName());
	}

	@Override
	public final Dialog 蠼(Bundle savedInstanceState) {
		return new AlertDialog.Builder(this.ァ()).羇(R.string.menu_reset_unplug)
				.蠼(R.string.reset_unplug_msg).羇(android.R.string.ok,
						new ResetUnpluggedClickListener(this))
				.蠼(android.R.string.cancel, null).蠼();
	}

}

/*
 * Add-button handler for the white-app window. Locked free builds that already hold a key get a
 * buy-pro prompt; otherwise the service picker opens for a result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.wa.RunServiceWnd;
import com.lorsaza.gphone.aDataOnOff.wa.WhiteAppWnd;

public final class WhiteAppClickListener2 implements View.OnClickListener {

	final WhiteAppWnd owner;

	public WhiteAppClickListener2(WhiteAppWnd owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.IsWndInvalid()) {
			return;
		}

		// The limit is one entry: a free build without unlock may add only while the model's key
		// set is empty.
		if (AppPrefs.getInstance().freeVersion && !AppPrefs.getInstance().proUnlocked
				&& WhiteAppWnd.getModel(owner).keys.size() > 0) {
			// The dialog tag "free2pro" lets the owner tell this dialog's result apart from
			// others.
			SimpleDialogFragment.show(owner, "free2pro", owner.getString(R.string.lic_menu_buy_pro),
					owner.getString(R.string.white_app_one_allowed), owner.getString(R.string.bl_yes),
					owner.getString(R.string.bl_no));
		} else {
			// Request code 100 is what the owner's onActivityResult must match to receive the
			// chosen service.
			owner.startActivityForResult(new Intent(owner, RunServiceWnd.class), 100);
		}
	}

}

/*
 * Forwards every click on the dialog, whichever button was pressed, to the owner's notifyResult.
 */
package unnamed;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
	final ConfirmDialog owner;

	FinishOnClickListener(ConfirmDialog dlg) {
		owner = dlg;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.notifyResult();
	}
}

package unnamed;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
	final ConfirmDialog2 owner;

	FinishOnClickListener(ConfirmDialog2 dlg) {
		owner = dlg;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.notifyResult();
	}
}

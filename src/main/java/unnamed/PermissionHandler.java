package unnamed;

import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lorsaza.gphone.aDataOnOff.wnd.RuntimePermissionsWnd;

/**
 * RuntimePermissionsWnd's handler: message 100 (request code in arg1) closes the waiting dialog
 * and hands the settings screen's return to the window's permission request.
 */
public final class PermissionHandler extends WeakActivityHandler {
	/** Tag of the waiting dialog, or null. */
	public String waitingDialog;

	public PermissionHandler(RuntimePermissionsWnd wnd) {
		super(wnd);
	}

	public final FragmentActivity getOwner() {
		return (FragmentActivity) getActivity();
	}

	public final Fragment findWaitingDialog(FragmentActivity owner) {
		return waitingDialog == null ? null : owner.getSupportFragmentManager().findFragmentByTag(waitingDialog);
	}

	/** Closes the waiting dialog and drops pending messages. */
	public final void dismiss() {
		FragmentActivity owner = getOwner();
		if (owner != null) {
			Fragment dlg = findWaitingDialog(owner);
			if (dlg instanceof DialogFragment) {
				((DialogFragment) dlg).dismissAllowingStateLoss();
			}
		}
		waitingDialog = null;
		removeMessages(100);
	}

	@Override
	public final void onOtherMessage(Message msg) {
		RuntimePermissionsWnd owner = (RuntimePermissionsWnd) getOwner();
		if (msg.what == 100 && owner != null) {
			dismiss();
			PermissionHelper request = RuntimePermissionsWnd.getRequest(owner);
			if (request != null) {
				request.onPermissionResult(msg.arg1);
			}
		}
	}
}

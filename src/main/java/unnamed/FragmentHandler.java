package unnamed;

import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import com.lorsaza.gphone.base.gab.PermissionMgr.ManageAppPermissionsWnd;

import java.util.ArrayList;

/**
 * PermissionListFragment's handler: message 100 closes the waiting dialog, scans the special
 * permissions again and refreshes the rows and the close button.
 */
final class FragmentHandler extends WeakActivityHandler {
	/** Tag of the waiting dialog, or null. */
	String progressTag;

	FragmentHandler(PermissionListFragment fragment) {
		super(fragment);
	}

	final Fragment getOwner() {
		return getFragment();
	}

	/** The waiting dialog still shown, or null. */
	final Object getResult(Fragment owner) {
		return progressTag == null || owner.getFragmentManager() == null ? null
				: owner.getFragmentManager().findFragmentByTag(progressTag);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onOtherMessage(Message msg) {
		PermissionListFragment fragment = (PermissionListFragment) getOwner();
		if (msg.what != 100 || fragment == null || fragment.getActivity() == null) {
			return;
		}
		Object dlg = getResult(fragment);
		if (dlg instanceof DialogFragment) {
			((DialogFragment) dlg).dismissAllowingStateLoss();
		}
		progressTag = null;
		ArrayList items = PermissionListFragment.getItems(fragment);
		if (items != null) {
			items.clear();
			items.addAll(PermissionScanner.getSpecialPermissions(fragment.getActivity()));
			((BaseAdapter) fragment.getListAdapter()).notifyDataSetChanged();
		}
		ManageAppPermissionsWnd.updateCloseButton((ManageAppPermissionsWnd) fragment.getActivity());
	}
}

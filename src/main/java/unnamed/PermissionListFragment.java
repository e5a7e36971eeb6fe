/*
 * Lists the app's special permissions and sends the user to the system settings screen for overlay
 * or write-settings access. Both screens return with request code 65025. handleResult may show a
 * waiting dialog and passes the outcome to FragmentHandler as message 100. items is filled in
 * onActivityCreated and backs both the adapter and onItemClick, while handler lives from onCreate
 * to onDestroy.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lorsaza.gphone.base.gab.PermissionMgr.ManageAppPermissionsWnd;

import java.util.ArrayList;

public final class PermissionListFragment extends PendingResultFragment {

	private ArrayList<PermissionEntry> items;
	private FragmentHandler handler;

	public static PermissionListFragment show(FragmentActivity activity, int containerId) {
		FragmentManager fm = activity.getSupportFragmentManager();
		// The tag lets a second call reuse the fragment already attached instead of adding a
		// duplicate.
		PermissionListFragment fragment = (PermissionListFragment) fm.findFragmentByTag("MyListFrg");
		if (fragment == null) {
			fragment = new PermissionListFragment();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(containerId, fragment, "MyListFrg");
			FragmentTransactions.commitSafely(activity, ft);
		}
		return fragment;
	}

	public static ArrayList getItems(PermissionListFragment fragment) {
		return fragment.items;
	}

	@Override
	public final void onItemClick(int position) {
		// Clicks before items is loaded, or outside its range, are ignored. So are entries other
		// than the two permissions handled by settings screens.
		if (items != null && position >= 0 && position < items.size()) {
			Context ctx = getActivity();
			PermissionEntry entry = items.get(position);
			if (entry.key.equals("android.permission.SYSTEM_ALERT_WINDOW")) {
				try {
					// The package: URI points the settings screen at this app. If launching
					// throws, an error dialog is shown and the failure is logged.
					Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + ctx.getPackageName()));
					startActivityForResult(intent, 65025);
				} catch (Exception e) {
					AlertDialogFragment.showWithFragment(this, getString(StringIds.bl_error), getString(StringIds.bl_no_app_found));
					Logger2.log(ctx, "failed to launch ACTION_MANAGE_OVERLAY_PERMISSION wnd!", e);
				}
			} else if (entry.key.equals("android.permission.WRITE_SETTINGS")) {
				try {
					Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + ctx.getPackageName()));
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					startActivityForResult(intent, 65025);
				} catch (Exception e) {
					AlertDialogFragment.showWithFragment(this, getString(StringIds.bl_error), getString(StringIds.bl_no_app_found));
					Logger2.log(ctx, "failed to launch ACTION_MANAGE_WRITE_SETTINGS wnd!", e);
				}
			}
		}
	}

	@Override
	public final void onCreate(Bundle state) {
		super.onCreate(state);
		handler = new FragmentHandler(this);
	}

	@Override
	public final void handleResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 65025) {
			FragmentHandler handler = this.handler;
			// Handling works through the owner returned by the handler; a null owner ends it
			// without posting anything.
			PermissionListFragment fragment = (PermissionListFragment) handler.getOwner();
			if (fragment == null) {
				return;
			}
			Object result = handler.getResult(fragment);
			// The waiting dialog appears only when getResult returns null. Its tag is stored on
			// the handler, and a null fragment from showWithFragment stores a null tag.
			if (result == null) {
				Fragment show = AlertDialogFragment.showWithFragment(fragment, null, fragment.getString(StringIds.bl_waiting));
				if (show != null) {
					handler.progressTag = show.getTag();
				} else {
					handler.progressTag = null;
				}
			}

			// Removing any queued message 100 keeps a single result message pending when results
			// arrive in quick succession.
			handler.removeMessages(100);
			Message msg = Message.obtain(handler, 100, requestCode, resultCode, data);
			long delay;
			// Releases above N_MR1 deliver the result message after 800 ms; older releases deliver
			// it with no delay.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
				delay = 800L;
			} else {
				delay = 0;
			}
			handler.sendMessageDelayed(msg, delay);
		} else {
			// Other request codes go to the base class.
			super.handleResult(requestCode, resultCode, data);
		}
	}

	@Override
	public final void onActivityCreated(Bundle state) {
		super.onActivityCreated(state);
		items = PermissionScanner.getSpecialPermissions(getActivity());
		ManageAppPermissionsWnd.updateCloseButton((ManageAppPermissionsWnd) getActivity());
		PermissionAdapter adapter = new PermissionAdapter(this, getActivity());
		setListAdapter(adapter);
		setListShown(true, true);
	}

	@Override
	public final void onDestroy() {
		handler.release();
		super.onDestroy();
	}
}

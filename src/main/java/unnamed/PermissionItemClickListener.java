/*
 * Handles a tap on one entry of the permission rationale dialog. Overlay and write-settings
 * permissions open their own settings screens. For any other permission, it requests the whole set
 * again when the system would show a rationale, and otherwise opens the app details screen.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class PermissionItemClickListener implements AdapterView.OnItemClickListener {
	final PermissionHelper permissionHelper;
	final List permissions;
	final Activity activity;
	final AlertDialog dialog;
	
	PermissionItemClickListener(final PermissionHelper permissionHelper, final List permissions, final Activity activity, final AlertDialog dialog) {
		this.permissionHelper = permissionHelper;
		this.permissions = permissions;
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long n) {
		// Positions outside the list are ignored.
		if (i >= 0 && i < this.permissions.size()) {
			final String s = (String) this.permissions.get(i);
			if (s.equals("android.permission.SYSTEM_ALERT_WINDOW")) {
				// When openSettings returns false, the method returns early and the dialog stays
				// open.
				if (!this.permissionHelper.openSettings(this.activity, "android.settings.action.MANAGE_OVERLAY_PERMISSION")) {
					return;
				}
			} else if (s.equals("android.permission.WRITE_SETTINGS")) {
				if (!this.permissionHelper.openSettings(this.activity, "android.settings.action.MANAGE_WRITE_SETTINGS")) {
					return;
				}
			} else {
				final Object target = this.permissionHelper.target;
				boolean b;
				if (target instanceof Activity) {
					b = ActivityCompat.shouldShowRequestPermissionRationale((Activity) target, s);
				} else if (target instanceof Fragment) {
					final Fragment fragment = (Fragment) target;
					// A support Fragment without a host counts as no rationale, so the app details
					// screen is opened instead.
					b = fragment.getHost() != null ? fragment.shouldShowRequestPermissionRationale(s) : false;
				} else {
					// A target of any other type also counts as no rationale.
					b = target instanceof android.app.Fragment
							? ((android.app.Fragment) target).shouldShowRequestPermissionRationale(s) : false;
				}
				if (b) {
					// the system may still show its own request dialog, so ask again
					PermissionHelper.requestPermissions2(this.permissionHelper.target, this.permissionHelper.permissionNames, this.permissionHelper.eventCode);
				} else if (!this.permissionHelper.openSettings(this.activity, "android.settings.APPLICATION_DETAILS_SETTINGS")) {
					return;
				}
			}
			// Reached after a new request or after a settings screen was opened; either way the
			// dialog closes.
			this.dialog.dismiss();
		}
	}
}

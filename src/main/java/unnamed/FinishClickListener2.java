/*
 * Closes the app permissions window by finishing its activity on any click.
 */
package unnamed;

import android.view.View;

import com.lorsaza.gphone.base.gab.PermissionMgr.ManageAppPermissionsWnd;

public final class FinishClickListener2 implements View.OnClickListener {

    final ManageAppPermissionsWnd activity;

    public FinishClickListener2(ManageAppPermissionsWnd activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        activity.finish();
    }
}

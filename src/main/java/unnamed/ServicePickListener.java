/*
 * Dialog click handler for a RunServiceWnd. Item 0 passes the whole services list to
 * pickAllServices. Any other item returns that single service as the window's result and closes
 * the window.
 */
package unnamed;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import com.lorsaza.gphone.aDataOnOff.wa.RunServiceWnd;

import java.util.ArrayList;

public final class ServicePickListener implements DialogInterface.OnClickListener {
    final RunServiceWnd window;
    final ArrayList services;

    public ServicePickListener(RunServiceWnd window, ArrayList services) {
        this.window = window;
        this.services = services;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            RunServiceWnd.pickAllServices(this.window, this.services);
        } else {
            // Items are shifted by one because item 0 is the pick-all entry, so which 3 selects
            // services.get(2).
            ComponentName service = ((RunningServiceHolder)this.services.get(which - 1)).runningInfo.service;
            Intent intent = new Intent();
            intent.putExtra(RunServiceWnd.EXTRA_PACKAGE_NAMES, new String[]{service.getPackageName()});
            intent.putExtra(RunServiceWnd.EXTRA_CLASS_NAMES, new String[]{service.getClassName()});
            intent.putExtra(RunServiceWnd.EXTRA_FLAGS, new boolean[]{false});
            // Result code -1 is the value of Activity.RESULT_OK.
            this.window.setResult(-1, intent);
            this.window.finish();
        }

    }
}

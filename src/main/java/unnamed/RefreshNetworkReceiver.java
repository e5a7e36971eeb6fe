/*
 * Drives a RefreshNetworkWnd from refresh-status broadcasts, using the status extra of each
 * matching intent to update or close the window.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorsaza.gphone.aDataOnOff.pref.RefreshNetworkWnd;
import com.lorsaza.gphone.aDataOnOff.srvc.AlarmRecv;

public final class RefreshNetworkReceiver extends BroadcastReceiver {

    final RefreshNetworkWnd wnd;

    public RefreshNetworkReceiver(RefreshNetworkWnd act) {
        wnd = act;
    }

    @Override
    public final void onReceive(Context ctx, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        // Other actions are ignored and leave the window open.
        if (action == null || !action.equals(AlarmRecv.ACTION_REFRESH_STATUS)) {
            return;
        }

        // "begin" sets refreshing and state 1 and keeps the window. "signal_down" sets state 2 and
        // keeps it. "end" clears refreshing, sets state 3 and closes it. A missing or unknown
        // status just closes the window.
        String mark = intent.getStringExtra("status");
        if (mark == null) {
            wnd.finish();
            return;
        } else if (mark.equals("begin")) {
            RefreshNetworkWnd.setRefreshing(wnd, true);
            RefreshNetworkWnd.setState(wnd, 1);
            return;
        } else if (mark.equals("signal_down")) {
            RefreshNetworkWnd.setState(wnd, 2);
            return;
        } else if (mark.equals("end")) {
            RefreshNetworkWnd.setRefreshing(wnd, false);
            RefreshNetworkWnd.setState(wnd, 3);
        }
        wnd.finish();
    }
}

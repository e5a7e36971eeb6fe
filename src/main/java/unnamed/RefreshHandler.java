/*
 * Handler that, for every message whatever its contents, calls AlarmRecv.refreshNetwork with the
 * RefreshNetworkWnd given at construction.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.lorsaza.gphone.aDataOnOff.pref.RefreshNetworkWnd;
import com.lorsaza.gphone.aDataOnOff.srvc.AlarmRecv;

public final class RefreshHandler extends Handler {

    final RefreshNetworkWnd wnd;

    public RefreshHandler(RefreshNetworkWnd wnd) {
            this.wnd = wnd;
    }

    @Override
    public final void handleMessage(Message msg) {
            AlarmRecv.refreshNetwork(this.wnd);
    }

}

/*
 * Shows progress while a network refresh runs. It listens for AlarmRecv.ACTION_REFRESH_STATUS
 * broadcasts through RefreshNetworkReceiver, and half a second after creation it sends a first
 * message to a RefreshHandler. The static setRefreshing and setState update the spinner and the
 * status text. The receiver and the handler are both created in onCreate and released in
 * onDestroy.
 */
package com.lorsaza.gphone.aDataOnOff.pref;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.srvc.AlarmRecv;

import unnamed.RefreshHandler;
import unnamed.RefreshNetworkReceiver;

/** Shows the steps of a mobile network refresh (airplane mode on, then off) and closes at the end. */
public class RefreshNetworkWnd extends Activity {
    private RefreshNetworkReceiver receiver;
    private RefreshHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refresh_network_wnd);
        // Touches outside the window don't close it while the refresh runs.
        setFinishOnTouchOutside(false);
        receiver = new RefreshNetworkReceiver(this);
        IntentFilter filter = new IntentFilter(AlarmRecv.ACTION_REFRESH_STATUS);
        // From API 33 a runtime receiver must state whether it is exported. Not exported limits it
        // to this app's own broadcasts, and AlarmRecv sends its status with the package set.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        handler = new RefreshHandler(this);
        handler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    protected void onDestroy() {
        // Pending messages are dropped first, so none runs against a destroyed window.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    public static void setRefreshing(RefreshNetworkWnd wnd, boolean refreshing) {
        wnd.findViewById(R.id.refresh_progress).setVisibility(refreshing ? View.VISIBLE : View.INVISIBLE);
    }

    /** 1 airplane mode on, 2 signal down, 3 done. */
    public static void setState(RefreshNetworkWnd wnd, int state) {
        // Any state other than 1 or 2 shows the end text.
        int text = state == 1 ? R.string.refresh_network_begin
                : state == 2 ? R.string.refresh_network_signal_down : R.string.refresh_network_end;
        ((TextView) wnd.findViewById(R.id.refresh_status)).setText(text);
    }
}

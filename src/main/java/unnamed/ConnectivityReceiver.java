/*
 * Broadcast receiver that decides whether to redraw the app's views after a status broadcast. For
 * sync, Wi-Fi, Bluetooth, location, airplane-mode and NFC actions, it calls the matching
 * StatusReceiverManager check on the owner and redraws only when that check returns false. The
 * app's own rotation and screen-filter actions always redraw, and any other action does nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConnectivityReceiver extends BroadcastReceiver {
    final StatusReceiverManager owner;
    ConnectivityReceiver(StatusReceiverManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (null == intent) {
            return;
        }
        final String action = intent.getAction();
        if (null == action) {
            return;
        }
        // Starts true so that an action with no matching check does not cause a redraw by itself.
        boolean refresh = true;
        if (action.equals("com.android.sync.SYNC_CONN_STATUS_CHANGED")) {
            refresh = StatusReceiverManager.isSyncStateUnchanged(owner);
        } else if (action.equals("android.net.wifi.WIFI_STATE_CHANGED")) {
            refresh = StatusReceiverManager.isWifiStateUnchanged(owner);
        } else if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
            refresh = StatusReceiverManager.isBluetoothStateUnchanged(owner);
        } else if (action.equals("android.location.PROVIDERS_CHANGED")) {
            refresh = StatusReceiverManager.isLocationStateUnchanged(owner);
        } else if (action.equals("android.intent.action.AIRPLANE_MODE")) {
            refresh = StatusReceiverManager.isAirplaneStateUnchanged(owner);
        } else if (action.equals("android.nfc.action.ADAPTER_STATE_CHANGED")) {
            refresh = StatusReceiverManager.isNfcStateUnchanged(owner);
        }
        // refreshViews runs when a check returned false or when the action is one of the two app
        // broadcasts that always redraw.
        if ((false == refresh) || action.equals("com.lorsaza.gphone.aDataOnOff.ActionDeviceRotated") || action.equals("com.lorsaza.gphone.aDataOnOff.ActionScrFilterStatChanged")) {
            StatusReceiverManager.refreshViews(context);
        }
    }
}

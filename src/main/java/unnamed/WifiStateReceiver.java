/*
 * Receiver that tells its ToggleReceiverBase owner whether a broadcast's wifi_state extra equals
 * WifiApManager.WIFI_AP_STATE_ENABLED; null intents are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WifiStateReceiver extends BroadcastReceiver {
    final ToggleReceiverBase owner;
    WifiStateReceiver(ToggleReceiverBase owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (null != intent) {
            // A missing extra is read as WIFI_AP_STATE_FAILED, and any state other than ENABLED is
            // passed on as false.
            int state = intent.getIntExtra("wifi_state", WifiApManager.WIFI_AP_STATE_FAILED);
            owner.onStateChanged(WifiApManager.WIFI_AP_STATE_ENABLED == state);
        }
    }
}

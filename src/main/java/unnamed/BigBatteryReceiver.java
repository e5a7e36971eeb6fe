/*
 * Asks a BigBatteryInfoFrg to refresh when an incoming intent carries event code 20, 21, 22 or 23,
 * as read by DontKillMeSrvc.getEventCode. Any other code is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeSrvc;
import com.lorsaza.gphone.aDataOnOff.st.BigBatteryInfoFrg;

public final class BigBatteryReceiver extends BroadcastReceiver {

    final BigBatteryInfoFrg fragment;

    private BigBatteryReceiver(BigBatteryInfoFrg frg) {
        fragment = frg;
    }

    public BigBatteryReceiver(BigBatteryInfoFrg frg, byte b) {
        this(frg);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (DontKillMeSrvc.getEventCode(intent)) {
            // The cases fall through, so all four codes trigger the same refresh.
            case 20:
            case 21:
            case 22:
            case 23:
                fragment.refresh();
                break;
        }
    }

}

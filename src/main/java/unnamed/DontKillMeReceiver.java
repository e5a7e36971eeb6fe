/*
 * Receiver that starts DontKillMeSrvc with code 40, passing along the incoming intent's extras,
 * which may be null when the intent carries none.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeSrvc;

public final class DontKillMeReceiver extends PackageReceiverManager {
    @Override
    public final void onMessage(Context ctxt, Intent intent) {
        Bundle arg = intent.getExtras();
        DontKillMeSrvc.start(ctxt, 40, arg, null);
    }
}

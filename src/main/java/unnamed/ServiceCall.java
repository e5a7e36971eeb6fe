/*
 * Remote callback that tags a Bundle with the host context's package name and delivers it to an
 * IEventCallback as event code 4.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

final class ServiceCall implements RemoteCallback {
    final AddOnHost service;
    final Bundle bundle;

    ServiceCall(AddOnHost service, Bundle bundle) {
        this.service = service;
        this.bundle = bundle;
    }

    @Override
    public final void deliver(IEventCallback callback) throws RemoteException {
        // The bundle is changed in place, so each delivery rewrites the same key.
        this.bundle.putString("cpn", this.service.context.getPackageName());
        callback.onEvent(4, this.bundle);
    }
}

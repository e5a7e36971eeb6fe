/*
 * Binder interface for receiving events with a Bundle of parameters and add-on start or stop
 * notices; as an IInterface, each call may fail with RemoteException across processes.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IEventCallback extends IInterface {
    void onEvent(int evt, Bundle params) throws RemoteException;
    void onStateChanged(IAddOnCallback addon, boolean started) throws RemoteException;
}

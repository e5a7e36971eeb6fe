/*
 * A single deferred action run against an IEventCallback, which may throw RemoteException.
 */
package unnamed;

import android.os.RemoteException;

public interface RemoteCallback {
    void deliver(IEventCallback callback) throws RemoteException;
}

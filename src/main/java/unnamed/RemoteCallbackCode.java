/*
 * A RemoteCallback that sends its fixed event code, with null data, to an IEventCallback binder.
 */
package unnamed;

import android.os.RemoteException;

final class RemoteCallbackCode implements RemoteCallback {
    final int code;

    RemoteCallbackCode(int i) {
        code = i;
    }

    @Override
    public final void deliver(IEventCallback binder) throws RemoteException {
        binder.onEvent(code, null);
    }
}

/*
 * Binder base for the add-on host interface: it answers the interface-descriptor query with the
 * host's descriptor string and hands every other transaction code to Binder's default handling.
 */
package unnamed;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AddOnHostStub extends Binder implements IAddOnCallback {
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.lorsaza.gphone.aDataOnOff.addon.api.internal.IAddOnHost");
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }
}

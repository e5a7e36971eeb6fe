/*
 * Dispatches incoming binder transactions for the add-on interface to the abstract IEventCallback
 * methods, and asInterface hands clients either the local object or an AddOnProxy. Each handled
 * call checks the interface token, reads its arguments in the order the sender wrote them, and
 * codes 1 and 2 write nothing to the reply.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AddOnStub extends Binder implements IEventCallback {
	public static IEventCallback asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		final IInterface iface = obj.queryLocalInterface("com.lorsaza.gphone.aDataOnOff.addon.api.internal.IAddOn");
		// A local match means caller and stub share a process, so the object is used directly;
		// otherwise calls go through AddOnProxy.
		return (null != iface && iface instanceof IEventCallback) ? ((IEventCallback) iface) : new AddOnProxy(obj);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION:
			reply.writeString("com.lorsaza.gphone.aDataOnOff.addon.api.internal.IAddOn");
			return true;
		case 2: {
			data.enforceInterface("com.lorsaza.gphone.aDataOnOff.addon.api.internal.IAddOn");
			int type = data.readInt();
			Bundle params;
			// A leading int says whether a Bundle follows; zero means the sender passed null.
			if (data.readInt() != 0) {
				params = Bundle.CREATOR.createFromParcel(data);
			} else {
				params = null;
			}
			onEvent(type, params);
			return true;
		}
		case 1: {
			data.enforceInterface("com.lorsaza.gphone.aDataOnOff.addon.api.internal.IAddOn");
			IAddOnCallback impl = extractIAddOnCallback(data);
			// The flag is read after the binder, and any nonzero int counts as true.
			onStateChanged(impl, data.readInt() != 0);
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}

	private IAddOnCallback extractIAddOnCallback(Parcel data) {
		IAddOnCallback impl;
		IBinder binder = data.readStrongBinder();
		if (binder == null) {
			impl = null;
		} else {
			IInterface o1 = binder.queryLocalInterface("com.lorsaza.gphone.aDataOnOff.addon.api.internal.IAddOnHost");
			if (null != o1 && o1 instanceof IAddOnCallback) {
				impl = (IAddOnCallback)o1;
			} else {
				impl = new BinderProxy(binder);
			}
		}
		return impl;
	}
}

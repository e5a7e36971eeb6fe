/*
 * Client-side Binder stub that marshals add-on calls into Parcels and sends them to a remote
 * object without waiting for a reply.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

// Binder proxy that forwards add-on calls as one-way transactions.
final class AddOnProxy implements IEventCallback {
  private IBinder remote;

  AddOnProxy(final IBinder remote) {
    this.remote = remote;
  }

  @Override
  public final IBinder asBinder() {
    return remote;
  }

  @Override
  public final void onEvent(final int type, final Bundle data) throws RemoteException {
    Parcel _data = Parcel.obtain();
    try {
      // Each transaction starts with the interface token that the receiving stub checks before it
      // reads the arguments.
      _data.writeInterfaceToken("com.lorsaza.gphone.aDataOnOff.addon.api.internal.IAddOn");
      _data.writeInt(type);
      if (null != data) {
        // A 1/0 presence flag comes before the Bundle so the receiver knows whether to read one.
        _data.writeInt(1);
        data.writeToParcel(_data, 0);
      } else {
        _data.writeInt(0);
      }
      // Code 2 selects onEvent on the remote side; with FLAG_ONEWAY there is no reply Parcel, so
      // null is passed and the call returns at once.
      remote.transact(2, _data, null, IBinder.FLAG_ONEWAY);
    } finally {
      _data.recycle();
    }
  }

  @Override
  public final void onStateChanged(final IAddOnCallback addOn, final boolean enabled) throws RemoteException {
    Parcel _data = Parcel.obtain();
    try {
      _data.writeInterfaceToken("com.lorsaza.gphone.aDataOnOff.addon.api.internal.IAddOn");
      // A null add-on is sent as a null binder.
      _data.writeStrongBinder((null != addOn) ? addOn.asBinder() : null);
      _data.writeInt((enabled) ? 1 : 0);
      remote.transact(1, _data, null, IBinder.FLAG_ONEWAY);
    } finally {
      _data.recycle();
    }
  }
}

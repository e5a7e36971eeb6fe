/*
 * Wraps a remote IBinder as an IAddOnCallback, and asBinder returns that same binder.
 */
package unnamed;

import android.os.IBinder;

final class BinderProxy implements IAddOnCallback {
    private IBinder remote;

    BinderProxy(final IBinder obj) {
        this.remote = obj;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }
}

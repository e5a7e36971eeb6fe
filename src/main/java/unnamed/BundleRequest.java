package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Posts the status bundle to an add-on as event 3, with the caller's package under "cpn" (4, sent
 * by ServiceCall, clears it).
 */
final class BundleRequest implements RemoteCallback {
	final AddOnHost host;
	final Bundle bundle;

	BundleRequest(AddOnHost host, Bundle bundle) {
		this.host = host;
		this.bundle = bundle;
	}

	@Override
	public final void deliver(IEventCallback callback) throws RemoteException {
		bundle.putString("cpn", host.context.getPackageName());
		callback.onEvent(3, bundle);
	}
}

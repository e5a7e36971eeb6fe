package unnamed;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Tells a freshly bound add-on that it is started, handing it the host's binder.
 */
final class ConnectionCallback implements RemoteCallback {
	final AddonServiceConnection connection;
	final ComponentName name;

	ConnectionCallback(AddonServiceConnection connection, ComponentName name) {
		this.connection = connection;
		this.name = name;
	}

	@Override
	public final void deliver(IEventCallback callback) throws RemoteException {
		callback.onStateChanged(new HostBinder(), true);
	}

	static final class HostBinder extends AddOnHostStub {
		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}

/*
 * Reacts to binding with an add-on service. On connect it marks the shared ServiceBridge as bound,
 * stores the service interface, dispatches a ConnectionCallback and then flushes the requests
 * queued on the bridge. On an unexpected disconnect it hands the bridge to
 * AddOnHost.releaseBridge.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Pair;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

final class AddonServiceConnection implements ServiceConnection {
	private ServiceBridge holder;
	private AddOnHost owner;
	boolean firstBind;

	AddonServiceConnection(AddOnHost owner, ServiceBridge holder, boolean firstBind) {
		this.owner = owner;
		this.holder = holder;
		this.firstBind = firstBind;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		Logger2.log(owner.context, "conn to addon: " + name.flattenToShortString());
		holder.bound = true;
		holder.service = AddOnStub.asInterface(service);
		AddOnHost.dispatchRequest(owner, holder, new ConnectionCallback(this, name));
		// Only connections not flagged as the first bind also send the request built by factory 1
		// to the add-on.
		if (!firstBind) {
			owner.sendRequest(holder.componentName,
					(RemoteCallback) AddOnHost.factories.get(1));
		}
		// One queued request per non-null client is sent per connect; later ones from the same
		// client stay queued. Requests with a null client are all sent. For example,
		// [(A,r1),(A,r2),(null,r3)] sends r1 and r3 and leaves r2 queued.
		synchronized (holder.pendingRequests) {
			if (holder.bound) {
				Set<Object> processedClients = new HashSet<Object>();
				for (Iterator<Pair<Object, RemoteCallback>> it = holder.pendingRequests.iterator(); it.hasNext();) {
					Pair<Object, RemoteCallback> pair = it.next();
					if (pair.first == null || !processedClients.contains(pair.first)) {
						if (pair.first != null) {
							processedClients.add(pair.first);
						}
						AddOnHost.dispatchRequest(owner, holder, pair.second);
						it.remove();
					}
				}
			}
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		Logger2.log(owner.context, "unexpectedly disconn from addon: " + name.flattenToShortString());
		AddOnHost.releaseBridge(owner, holder);
	}
}

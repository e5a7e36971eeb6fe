/*
 * Queues the stored callback with a null key on the bridge's pending request list. The list itself
 * is the lock, so other code that locks it never sees a half-finished add.
 */
package unnamed;

import android.util.Pair;

final class PairPostTask implements Runnable {
	final AddOnHost host;
	final Object key;
	final RemoteCallback callback;
	final ServiceBridge queue;
	
	PairPostTask(AddOnHost host, ServiceBridge queue, RemoteCallback callback) {
		this.host = host;
		this.queue = queue;
		key = null;
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		synchronized (queue.pendingRequests) {
			queue.pendingRequests.add(new Pair<Object,RemoteCallback>(key, callback));
		}
	}
}

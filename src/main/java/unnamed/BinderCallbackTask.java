/*
 * Runs one RemoteCallback against the binder held by a ServiceBridge. If the binder is null or the
 * call throws, the callback is added to the bridge's pending list with a null token, so it is
 * queued rather than lost.
 */
package unnamed;

import android.util.Pair;

final class BinderCallbackTask implements Runnable {
    final AddOnHost connection;

    final RemoteCallback callback;

    final ServiceBridge holder;

    final Object token;

    BinderCallbackTask(AddOnHost addOnHost, ServiceBridge serviceHolder, RemoteCallback remoteCallback) {
        connection = addOnHost;
        holder = serviceHolder;
        callback = remoteCallback;
        token = null;
    }

    @Override
    public final void run() {
        try {
            if (holder.service == null) {
                throw new IllegalArgumentException("Binder is unavailable.");
            }
            callback.deliver(holder.service);
        } catch (Exception e) {
            // The pending list is locked while adding because other code reads it under the same
            // lock.
            synchronized (holder.pendingRequests) {
                holder.pendingRequests.add(new Pair<>(token, callback));
            }
        }
    }
}

/*
 * Holds the state of a link to a remote service: a FIFO queue of pending requests paired with
 * their RemoteCallback, plus the service interface, its component name, the connection and a bound
 * flag.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.util.Pair;

import java.util.LinkedList;
import java.util.Queue;

final class ServiceBridge
{
    final Queue<Pair<Object, RemoteCallback>> pendingRequests;

    IEventCallback service;
    ComponentName componentName;
    ServiceConnection connection;
    boolean bound = false;

    private ServiceBridge() {
        pendingRequests = new LinkedList<Pair<Object,RemoteCallback>>();
    }

    /**
     * A package-visible constructor whose byte argument is ignored; it only runs the private
     * constructor that creates the empty queue.
     */
    ServiceBridge(byte unused) {
        this();
    }
}

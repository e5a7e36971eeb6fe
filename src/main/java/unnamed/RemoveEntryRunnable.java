/*
 * Runnable that, when run, removes entry.componentName from owner.connections.
 */
package unnamed;

final class RemoveEntryRunnable implements Runnable {
    final AddOnHost owner;
    final ServiceBridge entry;

    RemoveEntryRunnable(AddOnHost addOnHost, ServiceBridge connectionEntry) {
        owner = addOnHost;
        entry = connectionEntry;
    }

    @Override
    public final void run() {
        owner.connections.remove(entry.componentName);
    }
}

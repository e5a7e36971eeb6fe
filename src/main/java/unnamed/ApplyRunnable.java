package unnamed;

/**
 * Holds a target and registry so the dispatch can be deferred. The owner's listener is read when run()
 * executes, not at construction.
 */
final class ApplyRunnable implements Runnable {
    final QueryInventoryTask owner;
    final OperationResult target;
    final WidgetRegistry data;

    ApplyRunnable(QueryInventoryTask dispatcher, OperationResult target, WidgetRegistry models) {
        this.owner = dispatcher;
        this.target = target;
        this.data = models;
    }

    @Override
    public final void run() {
        this.owner.listener.onQueryFinished(this.target, this.data);
    }
}

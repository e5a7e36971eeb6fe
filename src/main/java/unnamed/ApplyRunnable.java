package unnamed;

/**
 * Holds a target and registry so the dispatch can be deferred. The owner's sink is read when run()
 * executes, not at construction.
 */
final class ApplyRunnable implements Runnable {
    final Dispatcher2 owner;
    final OperationResult target;
    final WidgetRegistry data;

    ApplyRunnable(Dispatcher2 dispatcher, OperationResult target, WidgetRegistry models) {
        this.owner = dispatcher;
        this.target = target;
        this.data = models;
    }

    @Override
    public final void run() {
        this.owner.sink.dispatch(this.target, this.data);
    }
}

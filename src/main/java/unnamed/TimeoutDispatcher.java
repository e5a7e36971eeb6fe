package unnamed;

final class TimeoutDispatcher extends EventCallback {

    final HandlerHost host;
    final DispatchListener listener;
    Runnable timeoutTask;

    public TimeoutDispatcher(HandlerHost host, DispatchListener listener) {
        this.host = host;
        this.listener = listener;

        // Schedules the timeout task after 10 seconds.
        this.timeoutTask = new ViewUpdateRunnable(this, host);
        // 10000 ms delay; cancelTimeout removes this task if it has not run yet.
        this.host.handler.postDelayed(this.timeoutTask, 10000L);
    }

    /**
     * Cancels the pending timeout task; no effect once it has run.
     */
    static void cancelTimeout(TimeoutDispatcher dispatcher) {
        dispatcher.host.handler.removeCallbacks(dispatcher.timeoutTask);
    }

    @Override
    public final void dispatchEvent(int id, String param1, String param2) {
        // Events go through the host's handler, so they run on its thread in post order.
        this.host.handler.post(new EventPostTask(this, id, param1, param2));
    }
}

package unnamed;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * {@link AsyncTaskBase} that runs its work through an internal AsyncTask on a chosen executor.
 */
public abstract class ThreadedTask<Params, Progress, Result> extends AsyncTaskBase<Params, Progress, Result> {

    /**
     * Static, so all ThreadedTask instances share this one executor.
     */
    private static final Executor defaultExecutor = new SerialExecutor((byte) 0);

    /**
     * Internal implementation of the AsyncTask.
     */
    private AsyncTaskBridge2 worker = new AsyncTaskBridge2(this, (byte) 0);

    /**
     * Start immediately on the default executor.
     *
     * @param params params passed to the task
     */
    @Override
    public final void execute(Params... params) {
        worker.executeOnExecutor(defaultExecutor, params);
    }

    /**
     * Start immediately on the serial executor.
     *
     * @param params params passed to the task
     */
    @Override
    public final void start(Params... params) {
        // SERIAL_EXECUTOR is process-wide and runs queued tasks one at a time, in order.
        worker.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, params);
    }

    /**
     * Start immediately on a threadpool.
     *
     * @param params params passed to the task
     */
    @Override
    public final void executeOnThreadPool(Params... params) {
        // Tasks on THREAD_POOL_EXECUTOR may run in parallel.
        worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    // Pass true to attempt to interrupt the thread
    @Override
    public final boolean cancel(boolean flag) {
        return worker.cancel(flag);
    }

    // Check if the task has been canceled
    @Override
    public final boolean isCancelled() {
        return worker.isCancelled();
    }

}

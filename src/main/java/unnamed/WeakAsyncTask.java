/*
 * Runs an `AsyncFragment`'s work while holding the fragment only weakly, so the task does not keep
 * it alive. Each callback fetches the fragment again and does nothing once it is gone. The pre-,
 * post- and progress callbacks also require `AsyncFragment.isActive`. The constructor takes a
 * unique id from a shared counter.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakAsyncTask<Params, Progress, Result> extends DelegatingAsyncTask<Params, Progress, Result> {
    private WeakReference<AsyncFragment<Params, Progress, Result>> taskRef;
    private final long taskId;

    public WeakAsyncTask(AsyncFragment<Params, Progress, Result> fragment) {
        taskRef = new WeakReference<>(fragment);
        // The counter is read and incremented under the class lock, so two tasks created at the
        // same time get different ids.
        synchronized (AsyncFragment.class) {
            taskId = AsyncFragment.nextId;
            AsyncFragment.nextId++;
        }
    }

    private AsyncFragment<Params, Progress, Result> getTask() {
        AsyncFragment<Params, Progress, Result> ret = taskRef == null ? null : taskRef.get();
        return ret;
    }

    @Override
    protected final Result doInBackground(Params... params) {
        AsyncFragment<Params, Progress, Result> task = getTask();
        // Once the fragment has been collected there is no work to run, and null becomes the
        // result.
        return task != null ? task.doInBackground() : null;
    }

    @Override
    protected final void onPreExecute() {
        AsyncFragment<Params, Progress, Result> task = getTask();
        if (task != null && AsyncFragment.isActive(task)) {
            task.onPreExecute();
        }
    }

    @Override
    protected final void onPostExecute(Result result) {
        AsyncFragment<Params, Progress, Result> task = getTask();
        if (task != null && AsyncFragment.isActive(task)) {
            task.onPostExecute(result);
        }
    }

    @Override
    protected final void onCancelled() {
        AsyncFragment<Params, Progress, Result> task = getTask();
        if (task != null) {
            // Cancellation triggers the static cleanup whenever the fragment is still reachable,
            // whether or not it is active.
            AsyncFragment.cleanup();
        }
    }

    @Override
    protected final void onProgressUpdate(Progress... values) {
        AsyncFragment<Params, Progress, Result> task = getTask();
        if (task != null && AsyncFragment.isActive(task)) {
            // The progress values are not passed on; an active fragment only triggers the static
            // `prepare`.
            AsyncFragment.prepare();
        }
    }
}

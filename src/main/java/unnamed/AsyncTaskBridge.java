/*
 * Adapts ThreadedTask to a DelegatingAsyncTask by passing each lifecycle callback straight to the
 * delegate: background work, pre- and post-execute, cancellation and progress. The delegate's
 * background result is returned unchanged.
 */
package unnamed;

/**
 * Forwards task callbacks to a DelegatingAsyncTask.
 */
final class AsyncTaskBridge extends ThreadedTask {
    final DelegatingAsyncTask delegate;

    private AsyncTaskBridge(DelegatingAsyncTask delegate) {
        super();
        this.delegate = delegate;
    }

    /**
     * The byte argument is ignored; this package-visible constructor just forwards to the private
     * one.
     */
    AsyncTaskBridge(DelegatingAsyncTask delegate, byte unused) {
        this(delegate);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return delegate.doInBackground(params);
    }

    @Override
    protected final void onPreExecute() {
        delegate.onPreExecute();
    }

    @Override
    protected final void onPostExecute(Object result) {
        delegate.onPostExecute(result);
    }

    @Override
    protected final void onCancelled() {
        delegate.onCancelled();
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
        delegate.onProgressUpdate(values);
    }
}

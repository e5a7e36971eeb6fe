/*
 * Gives a task base whose execute, start, cancel, isCancelled and executeOnThreadPool all forward
 * to an AsyncTaskBridge built around this task in the constructor.
 */
package unnamed;

public abstract class DelegatingAsyncTask<Params, Progress, Result> extends AsyncTaskBase<Params, Progress, Result> {
	/**
	 * Public because callers query it directly, as the icon adapter does with
	 * delegate.isCancelled().
	 */
	public AsyncTaskBase<Params, Progress, Result> delegate;

	public DelegatingAsyncTask() {
		super();
		delegate = new AsyncTaskBridge(this, (byte)0);
	}

	@Override
	public final void execute(Params... params) {
		delegate.execute(params);
	}

	@Override
	public final boolean cancel(boolean mayInterruptIfRunning) {
		return delegate.cancel(mayInterruptIfRunning);
	}

	@Override
	public final void start(Params... params) {
		delegate.start(params);
	}

	@Override
	public final boolean isCancelled() {
		return delegate.isCancelled();
	}

	@Override
	public final void executeOnThreadPool(Params... params) {
		delegate.executeOnThreadPool(params);
	}
}

package unnamed;

/**
 * {@code AsyncTask} abstracted from the actual implementation of the
 * class.
 * 
 * @param <Params>
 *            class to pass parameters.
 * @param <Progress>
 *            class to pass progresses.
 * @param <Result>
 *            class to pass result.
 */
public abstract class AsyncTaskBase<Params, Progress, Result> {

	/**
	 * Executes a job.
	 * 
	 * @param params
	 *            to pass to the job.
	 */
	public abstract void execute(Params... params);

	/**
	 * Performs the job.
	 * 
	 * @param params
	 *            to pass to the job.
	 * @return result returned by the job, can be {@code null}.
	 * @see #onPreExecute()
	 */
	protected abstract Result doInBackground(Params... params);

	/**
	 * Callback to initialize the job.
	 * 
	 * @see #doInBackground(Object[])
	 */
	protected void onPreExecute() {
	}

	/**
	 * Callback with the result of the job.
	 * 
	 * @param result
	 *            returned by {@code doInBackground}.
	 * @see #onCancelled()
	 * @see #doInBackground(Object[])
	 */
	protected void onPostExecute(Result result) {
	}

	/**
	 * Hint a job to stop.
	 * 
	 * @param mayInterruptIfRunning
	 *            true if the thread executing this task should be interrupted;
	 *            otherwise, in-progress tasks are allowed to complete.
	 * @return {@code false} if the task could not be cancelled; {@code true}
	 *         otherwise.
	 */
	public abstract boolean cancel(boolean mayInterruptIfRunning);

	/**
	 * Callback for a cancelled job.
	 */
	protected void onCancelled() {
	}

	/**
	 * Callback with progress values of the job.
	 * 
	 * @param values
	 *            The values indicating progress to render the UI with.
	 * @see #doInBackground(Object[])
	 */
	protected void onProgressUpdate(Progress... values) {
	}

	/**
	 * Runs a job in system's thread pool.
	 * 
	 * @param params
	 *            passed to the job.
	 */
	public abstract void executeOnThreadPool(Params... params);

	/**
	 * Starts a job.
	 * 
	 * @param params
	 *            that will be passed to {@link #doInBackground(Object[])}
	 */
	public abstract void start(Params... params);

	/**
	 * Returns {@code true} if the job has been cancelled, {@code false}
	 * otherwise.
	 * 
	 * @return {@code true} if cancelled.
	 */
	public abstract boolean isCancelled();
}

/*
 * Adapts a ThreadedTask to Android's AsyncTask by forwarding each framework callback,
 * doInBackground on the worker thread and the rest on the UI thread, unchanged to the wrapped
 * task.
 */
package unnamed;

import android.os.AsyncTask;

final class AsyncTaskBridge2 extends AsyncTask {
	final ThreadedTask task;

	private AsyncTaskBridge2(ThreadedTask threadedtask) {
		super();
		task = threadedtask;
	}

	/**
	 * The byte argument is ignored; it only gives this constructor a signature distinct from the
	 * private one.
	 */
	AsyncTaskBridge2(ThreadedTask threadedtask, byte marker) {
		this(threadedtask);
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		return task.doInBackground(params);
	}

	@Override
	protected final void onCancelled() {
		task.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		task.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		task.onPreExecute();
	}

	@Override
	protected final void onProgressUpdate(Object values[]) {
		task.onProgressUpdate(values);
	}
}

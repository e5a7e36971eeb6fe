/*
 * Checks for root access in the background step and passes the Boolean result to the callback
 * afterwards; with a null callback the result is dropped.
 */
package unnamed;

final class ChecksTask extends DelegatingAsyncTask {
	private Callback2 callback;
	
	ChecksTask(Callback2 callback) {
		this.callback = callback;
	}

	@Override
	protected final Object doInBackground(Object[] p1) {	
		return RootUtils.isRootGranted();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean granted = (Boolean)result;
		if(null != callback) {
			callback.onResult(granted);
		}
	}
}

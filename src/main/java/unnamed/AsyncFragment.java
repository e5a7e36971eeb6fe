package unnamed;

import android.os.Bundle;
import android.os.Handler;

public abstract class AsyncFragment<Params, Progress, Result> extends ActivityResultFragment {
	protected WeakAsyncTask<Params, Progress, Result> worker;
	static long nextId = 1L;

	private Handler handler;

	protected static void prepare() {
	};

	/**
	 * true while the host activity is still usable.
	 */
	static boolean isActive(AsyncFragment asyncFragment) {
		return !BaseFragmentActivity.isActivityDead(asyncFragment.getActivity());
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retained across configuration changes so the worker survives activity recreation.
		setRetainInstance(true);
		handler = new Handler();
		worker = new WeakAsyncTask<Params, Progress, Result>(this);

		onSetup();
	}

	public abstract void onSetup();

	public void onPreExecute() {
	}

	public abstract Result doInBackground();

	public void onPostExecute(Result param) {
	}

	public final void execute(Params... params) {
		worker.start(params);
	}

	@Override
	public final void onStop() {
		super.onStop();
		// Stopping the fragment cancels the worker, so work does not continue while the fragment
		// is stopped, unless the activity is only being recreated for a configuration change.
		if (!getActivity().isChangingConfigurations()) {
			worker.cancel(true);
		}
	}

	protected static void cleanup() {
	}
}

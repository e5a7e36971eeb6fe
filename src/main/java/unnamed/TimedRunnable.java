package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Work posted for later on behalf of an activity; it runs only while that activity is still alive.
 */
public abstract class TimedRunnable implements Runnable {
	private final WeakReference<Activity> activityRef;

	protected TimedRunnable(Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
	}

	public final Activity getActivity() {
		return activityRef.get();
	}

	@Override
	public final void run() {
		Activity activity = getActivity();
		if (activity != null && !BaseFragmentActivity.isActivityDead(activity)) {
			onRun(activity);
		}
	}

	protected abstract void onRun(Activity activity);
}

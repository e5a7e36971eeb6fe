/*
 * Base for callbacks that hold their activity only weakly. dispatchToActivity calls
 * onActivityAction while the activity is still reachable and silently drops the call once it has
 * been collected.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

public abstract class WeakActivityListener {
	final WeakReference<Activity> activityRef;

	protected WeakActivityListener(Activity activityWnd) {
		activityRef = new WeakReference<>(activityWnd);
	}

	static void dispatchToActivity(WeakActivityListener listener, int contentId, boolean makeCopy) {
		Activity activity = listener.activityRef.get();
		if (activity != null) {
			listener.onActivityAction(activity, contentId, makeCopy);
		}
	}

	public abstract void onActivityAction(Activity msg, int contentId, boolean makeCopy);
}

/*
 * Handler that holds its activity or fragment only through a weak reference, so queued messages do
 * not keep the target alive. Messages whose what is above 0xFFFFF and has the 0x100000 bit set
 * start the Intent in obj for a result, using arg1 as the request code. Smaller codes go to
 * onOtherMessage for subclasses. After release, getActivity and getFragment return null.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

public class WeakActivityHandler extends Handler {

	private WeakReference<Object> activityRef;
	
	public WeakActivityHandler(Activity activtiy) {
		setTarget(activtiy);
	}
	
	public WeakActivityHandler(Fragment frg) {
		setTarget(frg);
	}
	
	private void setTarget(Object android) {
		activityRef = new WeakReference<Object>(android);
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		// Example: what 0x100001 passes both checks and starts the intent. 0x200000 is above the
		// limit but lacks the bit, so it is ignored.
		final int what = msg.what;
		// generic with result object
		if (what > 0xFFFFF) {
			final int appMask = 0x100000;
			if ((what & appMask) == 0x100000) {
				// start activity
				final Activity activity = getActivity();
				if (activity != null && msg.obj != null && msg.obj instanceof Intent) {
					activity.startActivityForResult((Intent)msg.obj, msg.arg1);
				}
			}
		} else {
			onOtherMessage(msg);
		}
	}
	
	public void release() {
		// Calling release a second time throws NullPointerException, because the reference has
		// already been set to null.
		removeCallbacksAndMessages(null);
		activityRef.clear();
		activityRef = null;
	}
	
	public void onOtherMessage(final Message msg) {
	}
	
	/**
	 * @return null or a valid activity
	 */
	public final Activity getActivity() {
		if (null == activityRef) {
			return null;
		}
		final Object android = activityRef.get();
		if (android == null) {
			return null;
		} else {
			if (android instanceof Activity) {
				return (Activity)android;
			} else if (android instanceof Fragment) {
				// A fragment target yields its current activity, which is null while the fragment
				// is detached.
				return ((Fragment)android).getActivity();				
			} else {
				return null;
			}
		}
	}
	
	/**
	 * @return null or a valid fragment
	 */
	public final Fragment getFragment() {
		if (null == activityRef) {
			return null;
		}
		final Object android = activityRef.get();
		if (android == null) {
			return null;
		} else {
			if (android instanceof Fragment) {
				return ((Fragment) android);
			} else if (android instanceof Activity) {
				// an activity target has no fragment
				return null;
			} else {
				return null;
			}
		}
	}
	
}

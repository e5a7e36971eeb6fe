/*
 * Timed task that shows an interstitial through a manager its subclass supplies; requestFrame asks
 * the activity to schedule it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;

public abstract class AbstractTask extends TimedRunnable {
    /**
     * Static, so only the process's first request from any AbstractTask gets the 800 ms delay.
     */
    private static boolean firstRun = true;

    protected AbstractTask(Activity activity) {
        super(activity);
    }

    public abstract InterstitialAdManager getManager();

    @SuppressLint("MissingPermission")
    @Override
    protected final void onRun(Activity currentActivity) {
        // The activity must implement AdCallback, or this cast throws ClassCastException.
        getManager().show(currentActivity, (AdCallback) currentActivity);
    }

    public final void requestFrame() {
        Activity activity = getActivity();
        if (null != activity) {
            long delay = 0;
            if (firstRun) {
                firstRun = false;
                delay = 800;
            }
            ((FrameCallback) activity).onFrame(this, delay);
        }
    }
}

/*
 * Handles the result of a splash-window action: on success it opens the license screen and closes
 * the splash, otherwise it runs the next splash step.
 */
package unnamed;

import android.app.Activity;

final class ActivityCallbackAdapter extends WeakActivityListener {
    ActivityCallbackAdapter(Activity owner) {
        super(owner);
    }

    @Override
    public final void onActivityAction(Activity act, int step, boolean success) {
        // The cast assumes the activity is a SplashWnd; any other activity type throws
        // ClassCastException here.
        SplashWnd wnd = (SplashWnd)act;
        if (success) {
            LicenseActivity.startLicenseActivity(wnd);
            wnd.finish();
        } else {
            wnd.runStep(wnd.step + 1);
        }
    }
}

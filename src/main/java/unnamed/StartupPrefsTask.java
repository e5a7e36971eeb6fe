/*
 * Timed step for SplashWnd: on a fresh start with a launch count of zero it reports the installer
 * to the tracker, then always runs the splash window's current step.
 */
package unnamed;

import android.app.Activity;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

final class StartupPrefsTask extends TimedRunnable {
	StartupPrefsTask(Activity activity) {
		super(activity);
	}

	@Override
	protected final void onRun(Activity activity) {
		SplashWnd splashWnd = (SplashWnd) activity;

		if (!splashWnd.hasSavedState) {
			if (PrefWnd.getLaunchCount(splashWnd) == 0) {
				GoogleAnalyticsTracker.getTracker().trackInstaller(splashWnd);
			}
		}

		splashWnd.runStep(splashWnd.step);
	}
}

/*
 * Tracks activity lifecycles for the owning BaseApplication. A live-activity counter kept on the
 * owner starts its listeners when the first activity is created fresh. The listeners are
 * unregistered when the last activity is destroyed outside a configuration change. Resume and
 * pause bracket a foreground timestamp on the owner.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
  final BaseApplication owner;
  private Activity currentActivity;

  ActivityTracker(final BaseApplication owner) {
    this.owner = owner;
  }

  @Override
  public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
    ++owner.launchCount;
    // Listeners start only for the first activity, and only when it is not being restored from
    // saved state.
    if (owner.launchCount == 1) {
      if (savedInstanceState == null) {
        owner.getListeners();
      }
    }
  }

  @Override
  public final void onActivityDestroyed(final Activity activity) {
    --owner.launchCount;
    // A configuration change destroys the activity before recreating it, so the count briefly
    // reaches 0; the check keeps the listeners registered across that gap.
    if (owner.launchCount == 0 && !activity.isChangingConfigurations()) {
      owner.unregisterListeners();
    }
    owner.disableStrictMode();
  }

  @Override
  public final void onActivityPaused(final Activity activity) {
    currentActivity = null;
    // This call runs while foregroundStart still holds the resume timestamp; the timestamp is
    // zeroed only afterwards.
    owner.getSessionTime();
    owner.foregroundStart = 0;
    owner.disableStrictMode();
  }

  @Override
  public final void onActivityResumed(final Activity activity) {
    owner.foregroundStart = SystemClock.elapsedRealtime();
    currentActivity = activity;
  }

  @Override
  public final void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {}

  @Override
  public final void onActivityStarted(final Activity activity) {}

  @Override
  public final void onActivityStopped(final Activity activity) {}
}

/*
 * Runnable bound to a SettingsFragment: when run, it takes the fragment's host activity, returns
 * at once if BaseTitleFragment.isActivityInvalid reports it invalid, and otherwise passes it to
 * misc._IsLegalPackage.
 */
package unnamed;

import android.app.Activity;

final class ActivityFinishTask implements Runnable {
  ActivityFinishTask(SettingsFragment settingsFragment) {
    this.settingsFragment = settingsFragment;
  }
  @Override
  public final void run() {
    Activity activity = this.settingsFragment.getHostActivity();
    if (BaseTitleFragment.isActivityInvalid(activity)) {
      return;
    }
    misc._IsLegalPackage(activity).hashCode();
    if (-1105923880 != -1105923880) {
      activity.finish();
    }
  }

  final SettingsFragment settingsFragment;
}

/*
 * After the inherited ConsentAction handling of an activity callback, opens the license screen for
 * the owner activity only when the callback is flagged as a replay.
 */
package unnamed;

import android.app.Activity;

final class ActivityStateWatcher extends ConsentAction {
    ActivityStateWatcher(final Activity ownerActivity) {
        super(ownerActivity);
    }
    @Override
    public final void onActivityAction(final Activity owner, final int what, final boolean replay) {
        super.onActivityAction(owner, what, replay);

        if (replay) {
            LicenseActivity.startLicenseActivity(owner);
        }
    }
}

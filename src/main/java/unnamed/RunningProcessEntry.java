/*
 * Wraps one running app process, with flags marking it as selected and whitelisted.
 */
package unnamed;

import android.app.ActivityManager;

final class RunningProcessEntry {
    final ActivityManager.RunningAppProcessInfo processInfo;
    boolean selected, whitelisted;

    RunningProcessEntry(ActivityManager.RunningAppProcessInfo info) {
        processInfo = info;
    }
}

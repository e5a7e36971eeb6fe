/*
 * Commits fragment transactions only when the host activity is still usable, and reports failure
 * as -1 instead of throwing.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.FragmentTransaction;

import com.lorsaza.gphone.base.gab.wnd.blBaseGgFrgWnd;

public final class FragmentTransactions {

    /**
     * Returns the value of commit() on success. Returns -1 when the activity is unusable or commit
     * throws; the Throwable is swallowed.
     */
    public static int commitSafely(Activity activity, FragmentTransaction transaction) {
        int ret = -1;
        if (isActivityUsable(activity)) {
            try {
                ret = transaction.commit();
            } catch (Throwable ignore) {
            }
        }
        return ret;
    }

    /**
     * A null activity counts as usable, because ok starts true and is left unchanged. A
     * blBaseGgFrgWnd is usable only when its window is valid and its instance state is not saved.
     * Any other activity defers to FragmentUtils.isActivityAlive.
     */
    public static boolean isActivityUsable(Activity activity) {
        boolean ok = true;
        if (activity != null) {
            if (activity instanceof blBaseGgFrgWnd) {
            	blBaseGgFrgWnd gw = (blBaseGgFrgWnd) activity;
                ok = !gw.IsWndInvalid() && !gw.IsInstanceStateSaved();
            } else {
                ok = FragmentUtils.isActivityAlive(activity);
            }
        }
        return ok;
    }

    /**
     * commitNow() has no useful return, so success is reported as 0 and failure as -1.
     */
    public static int commitNowSafely(Activity activity, FragmentTransaction transaction) {
        int ret = -1;
        if (isActivityUsable(activity)) {
            try {
                transaction.commitNow();
                ret = 0;
            } catch (Throwable ignore) {
            }
        }
        return ret;
    }
}

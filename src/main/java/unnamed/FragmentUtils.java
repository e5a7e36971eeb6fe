/*
 * Decides whether an activity can still take a fragment transaction and commits only then,
 * swallowing any failure. Liveness is judged in one of three ways: through BaseFragmentActivity's
 * own flags, through two methods called by reflection on a base window class found by name in the
 * activity's class chain, or through BaseFragmentActivity.isActivityDead as the fallback.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.FragmentTransaction;

import java.lang.reflect.Method;

public final class FragmentUtils {
    /**
     * Returns commit's result, or -1 when the activity is judged not alive or commit throws.
     */
    public static int commitTransactionSafely(Activity activity, FragmentTransaction trans) {
        if (isActivityAlive(activity)) {
            try {
                return trans.commit();
            } catch (Throwable ex) {
            }
        }
        return -1;
    }

    public static boolean isActivityAlive(Activity activity) {
        boolean fragment_active;
        if (activity == null) {
            // A null activity counts as alive, so the commit is still attempted.
            fragment_active = true;
        } else if (activity instanceof BaseFragmentActivity) {
            BaseFragmentActivity baseAct = (BaseFragmentActivity) activity;
            fragment_active = !BaseFragmentActivity.isActivityDead(baseAct) && !baseAct.restoringState;
        } else {
            boolean isGappFragment = false;
            Class<?> cl = activity.getClass();
            while (cl != null) {
                // Only the suffix of each class name up the superclass chain is compared.
                if (cl.getName().endsWith(".blBaseGgFrgWnd")) {
                    isGappFragment = true;
                    break;
                } else {
                    cl = cl.getSuperclass();
                }
            }
            if (isGappFragment) {
                // the base window class is looked up by name via reflection
                try {
                    Class<?> gg_class = Class.forName("com.lorsaza.gphone.base.gab.wnd.blBaseGgFrgWnd");
                    Method wnd_silm = gg_class.getMethod("IsWndInvalid");
                    Method state_saved = gg_class.getMethod("IsInstanceStateSaved");
                    // Alive only when the window is not invalid and its instance state is not
                    // saved; any reflection failure falls back to isActivityDead.
                    fragment_active = !((Boolean) wnd_silm.invoke(activity)) && !((Boolean) state_saved.invoke(activity));
                } catch (Exception e) {
                    fragment_active = !BaseFragmentActivity.isActivityDead(activity);
                }
            } else {
                fragment_active = !BaseFragmentActivity.isActivityDead(activity);
            }
        }
        return fragment_active;
    }
}

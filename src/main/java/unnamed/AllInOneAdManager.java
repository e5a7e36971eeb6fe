/*
 * Interstitial ad manager with one shared instance, created lazily by lastCallback. isAllowed
 * returns true only when ads are enabled, nothing has been purchased and the app has been used
 * more than five times. showIfNeeded does not use the instance; it hands the activity to
 * ActivityProviderHelper.requestFrame.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

public final class AllInOneAdManager extends InterstitialAdManager {
    public static void showIfNeeded(Activity activity) {
        new ActivityProviderHelper(activity).requestFrame();
    }

    /**
     * Creates the shared instance lazily, with a second null check inside the class lock so
     * threads racing past the first check still build only one object; the inherited field is cast
     * back on return.
     */
    public static AllInOneAdManager lastCallback() {
        if (null == instance)  {
            synchronized(AllInOneAdManager.class) {
                if (null == instance)  {
                    instance = new AllInOneAdManager();
                }
            }
        }
        return ((AllInOneAdManager)instance);
    }

    @Override
    protected final boolean isAllowed(Context context) {
        // The usage count must exceed 5: a count of 5 still returns false, while 6 returns true.
        return AppPrefs.get().adEnabled && !AppPrefs.get().purchased && PrefWnd.getUsageCount(context) > 5;
    }

    @Override
    protected final String getAdUnitId() {
        return "DeletedByAllInOne";
    }
}

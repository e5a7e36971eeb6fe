/*
 * Tells whether an installed activity resolves an intent through a filter that declares at least
 * one data authority and one data path.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;

import java.util.Iterator;
import java.util.List;

public final class IntentResolver {
    public static String launcherPackage = null;

    public static boolean canHandleIntent(Context context, Intent intent) {
        try {
            // Flag 64 is PackageManager.GET_RESOLVED_FILTER, which fills ResolveInfo.filter;
            // without it the filter check below would never pass.
            List queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 64);
            if (queryIntentActivities != null) {
                if (queryIntentActivities.size() != 0) {
                    Iterator it = queryIntentActivities.iterator();
                    while (it.hasNext()) {
                        ResolveInfo resolveInfo = (ResolveInfo) it.next();
                        IntentFilter intentFilter = resolveInfo.filter;
                        if (intentFilter != null && intentFilter.countDataAuthorities() != 0 && intentFilter.countDataPaths() != 0 && resolveInfo.activityInfo != null) {
                            return true;
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
        }
        // A null or empty result, no qualifying match, or a RuntimeException from the package
        // manager all give false.
        return false;
    }
}

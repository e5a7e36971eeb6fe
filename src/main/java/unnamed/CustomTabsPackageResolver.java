package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * The browser package chosen for Custom Tabs, looked up once by UrlOpener ("" when none).
 */
final class CustomTabsPackageResolver {
    static String packageNameToUse;

    /**
     * True when an app other than a plain browser claims the URL: one of its filters names a host
     * and a path.
     */
    static boolean hasSpecializedHandlerIntents(Context context, Intent intent) {
        try {
            final List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(
                    intent, PackageManager.GET_RESOLVED_FILTER);
            if (handlers == null) {
                return false;
            }
            for (ResolveInfo info : handlers) {
                final IntentFilter filter = info.filter;
                if (filter != null && filter.countDataAuthorities() > 0 && filter.countDataPaths() > 0
                        && info.activityInfo != null) {
                    return true;
                }
            }
        } catch (RuntimeException e) {
        }
        return false;
    }
}

/*
 * Queries the Google Play services package. It gives availability as a ConnectionResult code, a
 * boolean for the SUCCESS case, and the package's version name and code from the package manager.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public final class PlayServicesUtil {

    public static boolean isAvailable(Context context) {
        return getAvailabilityCode(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Returns {versionName, versionCode}, with a null name replaced by the text "null". It returns
     * null when the package is not installed.
     */
    public static Object[] getVersionInfo(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            if (packageInfo != null) {
                return new Object[]{
                        (packageInfo.versionName == null) ? "null" : packageInfo.versionName,
                        packageInfo.versionCode
                };
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        }

        return null;
    }

    public static int getAvailabilityCode(Context context) {
        // Any Throwable from the availability check, errors included, leaves the result at
        // SERVICE_MISSING, so isAvailable then returns false.
        int code = ConnectionResult.SERVICE_MISSING;
        try {
            code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        } catch (Throwable e) {
            // keep SERVICE_MISSING
        }
        return code;
    }
}

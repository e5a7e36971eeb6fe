/*
 * Reads an app's version name, version code and signing signature from PackageManager, turning any
 * thrown error, such as a missing package, into null or 0.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class PackageInfoUtils {

	public static String getVersionName(Context context, String packageName) {
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(packageName, 0);
			if (packInfo != null) {
				return packInfo.versionName;
			}
		} catch (Throwable e) {
		}
		return null;
	}

	public static int getVersionCode(Context context, String packageName) {
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(packageName, 0);
			if (packInfo != null) {
				return packInfo.versionCode;
			} else {
				// 0 is also the failure value, so callers cannot tell it apart from a real version
				// code of 0.
				return 0;
			}
		} catch (Throwable e) {
		}
		return 0;
	}

	public static Signature getSignature(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (pi != null) {
                Signature[] ss = pi.signatures;
                // A signature is returned only when exactly one is present; none or several give
                // null.
                if (ss != null && ss.length == 1) {
                    return ss[0];
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }
}

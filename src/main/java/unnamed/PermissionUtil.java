/*
 * Answers whether the app holds given permissions. hasPermissions routes write-settings, overlay
 * and usage-access checks to their own helpers. It decides every other permission with
 * checkSelfPermission, or with AppOps when the device runs API 23+ but the app targets an older
 * SDK. The overlay and write-settings checks first require the permission to be declared in the
 * manifest, which they read through getRequestedPermissions.
 */
package unnamed;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.AppOpsManagerCompat;
import android.support.v4.content.ContextCompat;

public final class PermissionUtil {
    /**
     * Returns null both when the package lookup fails and when no permissions are declared, so
     * callers treat an empty list like a missing one.
     */
    private static String[] getRequestedPermissions(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info != null) {
                String[] requested = info.requestedPermissions;
                if (requested != null && requested.length > 0) {
                    return requested;
                }
            }
        } catch (Throwable tr) {
        }

        return null;
    }

    /**
     * Any exception from the check is reported as PERMISSION_GRANTED.
     */
    private static int getPermissionResult(Context context, String perm) {
        int result;
        try {
            result = ContextCompat.checkSelfPermission(context, perm);
        } catch(Exception e) {
            result = PackageManager.PERMISSION_GRANTED;
        }

        return result;
    }

    /**
     * Capitalizes the first letter with the app locale, so "read contacts" becomes "Read
     * contacts"; for an unknown permission or an empty label, the code inside the try throws and
     * the raw permission name is returned.
     */
    public static String getPermissionLabel(PackageManager pm, String perm) {
        try {
            PermissionInfo permInfo = pm.getPermissionInfo(perm, 0);
            final String permLabel = permInfo.loadLabel(pm).toString();
            return permLabel.substring(0, 1).toUpperCase(LocaleManager.getAppLocale()) + permLabel.substring(1);
        } catch (final Exception ignored) {
        }

        return perm;
    }

    /**
     * Depends on the app's target SDK, not on the device's API level.
     */
    public static boolean isRuntimePermissionSupported(Context context) {
        return AppInfoUtil.getTargetSdkVersion(context) >= Build.VERSION_CODES.M;
    }

    /**
     * Stops at the first permission that is not held, and an empty argument list returns true;
     * each check overwrites result, so the last one evaluated decides.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        boolean result = true;
        for (String perm : permissions) {
            if (perm.equals(Manifest.permission.WRITE_SETTINGS)) {
                result = hasWriteSettingsPermission(context);
            } else if (perm.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                result = hasOverlayPermission(context);
            } else if (perm.equals(Manifest.permission.PACKAGE_USAGE_STATS)) {
                result = UsageStatsHelper.hasUsageAccess(context);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Apps targeting API 23+ use the runtime grant. Older targets map the permission
                // to an AppOps operation and require MODE_ALLOWED, falling back to the grant check
                // when no operation exists.
                if (isRuntimePermissionSupported(context)) {
                    result = getPermissionResult(context, perm) == PackageManager.PERMISSION_GRANTED;
                } else {
                    final String permissionToOp = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? null : AppOpsManagerCompat.permissionToOp(perm);
                    if (permissionToOp != null) {
                        // Try using AppOps first
                        int mode = AppOpsHelper.checkOpNoThrow(context, permissionToOp, Process.myUid(), context.getPackageName());
                        result = mode == AppOpsManager.MODE_ALLOWED;
                    } else {
                        result = getPermissionResult(context, perm) == PackageManager.PERMISSION_GRANTED;
                    }
                }
            } else {
                result = getPermissionResult(context, perm) == PackageManager.PERMISSION_GRANTED;
            }
            if (!result) {
                break;
            }
        }

        return result;
    }

    private static boolean containsPermission(String[] requestedPermissions, String name) {
        boolean result = false;

        if (requestedPermissions != null) {
            for (String rp : requestedPermissions) {
                if (name.equals(rp)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    public static boolean hasOverlayPermission(Context context) {
        boolean granted = false;
        String[] requestedPermissions = getRequestedPermissions(context);
        // An undeclared permission gives false on every API. When it is declared, it counts as
        // granted below API 23, API 23 asks DeviceSettings, and later versions ask
        // Settings.canDrawOverlays.
        if (requestedPermissions != null && containsPermission(requestedPermissions, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                granted = true;
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                granted = DeviceSettings.isPackageAllowedToDrawOverlays(context, Process.myUid(), context.getPackageName());
            } else {
                granted = Settings.canDrawOverlays(context);
            }
        }

        return granted;
    }

    public static boolean hasWriteSettingsPermission(Context context) {
        boolean granted = false;
        String[] requestedPermissions = getRequestedPermissions(context);
        // A declared permission counts as granted below API 23; from API 23 the system's canWrite
        // decides.
        if (requestedPermissions != null && containsPermission(requestedPermissions, Manifest.permission.WRITE_SETTINGS)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                granted = true;
            } else {
                granted = Settings.System.canWrite(context);
            }
        }

        return granted;
    }
}

/*
 * Reports, on API 23 and later, which of the overlay and write-settings permissions the app's
 * manifest requests, each with its label and whether it is currently granted. On earlier versions,
 * or when the requested list cannot be read, the result is empty. Entries come in a fixed order:
 * overlay first, then write settings.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

public final class PermissionScanner {
    public static ArrayList<PermissionEntry> getSpecialPermissions(Context context) {
        ArrayList<PermissionEntry> arrayList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 23) {
            String[] requestedPermissions = getRequestedPermissions(context);
            if (requestedPermissions != null) {
                PackageManager packageManager = context.getPackageManager();
                // An entry exists only for a permission the manifest asks for; checked comes from
                // the PermissionUtil checks, not from the manifest.
                if (containsPermission(requestedPermissions, "android.permission.SYSTEM_ALERT_WINDOW")) {
                    PermissionEntry permissionEntry = new PermissionEntry();
                    fillPermission(packageManager, permissionEntry, "android.permission.SYSTEM_ALERT_WINDOW");
                    permissionEntry.checked = PermissionUtil.hasOverlayPermission(context);
                    arrayList.add(permissionEntry);
                }
                if (containsPermission(requestedPermissions, "android.permission.WRITE_SETTINGS")) {
                    PermissionEntry permissionEntry2 = new PermissionEntry();
                    fillPermission(packageManager, permissionEntry2, "android.permission.WRITE_SETTINGS");
                    permissionEntry2.checked = PermissionUtil.hasWriteSettingsPermission(context);
                    arrayList.add(permissionEntry2);
                }
            }
        }
        return arrayList;
    }

    private static void fillPermission(PackageManager pm, PermissionEntry pe, String key) {
        pe.key = key;
        pe.label = PermissionUtil.getPermissionLabel(pm, key);
    }

    /**
     * The comparison is exact and case-sensitive; a null array contains nothing.
     */
    private static boolean containsPermission(String[] permissions, String permission) {
        boolean flag = false;
        if (permissions != null) {
            for (String candidate : permissions) {
                if (permission.equals(candidate)) {
                    return true;
                }
            }
        }
        return flag;
    }

    private static String[] getRequestedPermissions(Context context) {
        String[] permissions = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // 4096 is PackageManager.GET_PERMISSIONS, which requestedPermissions needs in order to
            // be filled.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 4096);
            if (packageInfo != null) {
                permissions = packageInfo.requestedPermissions;
                // An empty array is turned into null so the caller has one check for "nothing
                // requested"; any Throwable also gives null.
                if (permissions == null || permissions.length <= 0) {
                    permissions = null;
                }
            }
        } catch (Throwable e) {
        }
        return permissions;
    }
}

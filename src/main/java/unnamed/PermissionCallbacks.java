/*
 * Extends the platform permission-result callback with separate notifications listing granted and
 * denied permissions.
 */
package unnamed;

import android.support.v4.app.ActivityCompat;

import java.util.List;

public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback
{
    void onPermissionsGranted(List<String> perms);

    void onPermissionsDenied(List<String> perms);
}

/*
 * Pairs a running service's ActivityManager record and ServiceInfo with its process model and an
 * active flag; super(false) passes false to AppInfo.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.pm.ServiceInfo;

public final class RunningServiceHolder extends AppInfo {
    public ActivityManager.RunningServiceInfo runningInfo;

    ServiceInfo serviceInfo;

    RunningProcessesModel state;

    boolean active;

    public RunningServiceHolder() {
        super(false);
    }
}

/*
 * Abstract Service base with static helpers: an SDK level 16-or-later check, and clearing the
 * shared ServiceFlags.active flag.
 */
package unnamed;

import android.app.Service;
import android.os.Build;

public abstract class BaseServiceHelper extends Service {

    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= 16;
    }

    public static void clearServiceState() {
        ServiceFlags.active = false;
    }
}

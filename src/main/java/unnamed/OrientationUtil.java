/*
 * Reports whether the current resource configuration is portrait; landscape and undefined
 * orientations both return false.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Helpers for determining current orientation.
 */
public final class OrientationUtil {
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
    }
}

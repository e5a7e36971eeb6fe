/*
 * Reports the ringer mode, forced to 0 whenever DeviceSettings.getZenMode is non-zero.
 */
package unnamed;

import android.content.Context;

public final class RingerModeUtil {
    public static int getRingerMode2(Context context) {
        return resolveRingerMode(context, AppContext.getInstance().getAudioManager().getRingerMode());
    }

    static int resolveRingerMode(Context context, int ringerMode) {
        // Zen mode 1 with ringer mode 2 gives 0; zen mode 0 passes the ringer mode through.
        return DeviceSettings.getZenMode(context) != 0 ? 0 : ringerMode;
    }
}

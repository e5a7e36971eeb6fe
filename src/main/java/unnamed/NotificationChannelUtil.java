/*
 * Lists the IDs of notification channels the user has blocked. A channel counts as blocked when
 * its importance is IMPORTANCE_NONE. Channels exist only from API 26, so older devices get null.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.util.ArraySet;

import java.util.Set;

public final class NotificationChannelUtil {

    public static Set<String> getBlockedChannelIds(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            ArraySet<String> blockedChannels = new ArraySet<String>();
            for (NotificationChannel channel : nm.getNotificationChannels()) {
                if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    blockedChannels.add(channel.getId());
                }
            }
            // Callers must check for null. An empty result is also returned as null, so a non-null
            // set always holds at least one ID.
            return blockedChannels.size() > 0 ? blockedChannels : null;
        } else {
            return null;
        }
    }
}

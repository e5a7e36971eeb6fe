/*
 * Holds one parsed content URI constant for a notification provider.
 */
package unnamed;

import android.net.Uri;

public final class NotificationUris {

    protected static final Uri NOTIFICATION_URI = Uri.parse("content://com.sonyericsson.extras.liveware.aef.notification");
}

/*
 * Content URIs for events and read status, built by appending a segment to the notification URI.
 */
package unnamed;

import android.net.Uri;

public interface EventUris {
    Uri EVENT = Uri.withAppendedPath(NotificationUris.NOTIFICATION_URI, "event");
    Uri READ_STATUS = Uri.withAppendedPath(NotificationUris.NOTIFICATION_URI, "read_status");
}

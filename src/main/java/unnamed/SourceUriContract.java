/*
 * Builds SOURCE_URI by appending the path segment "source" to NotificationUris.NOTIFICATION_URI.
 */
package unnamed;

import android.net.Uri;

public interface SourceUriContract {
	Uri SOURCE_URI = Uri.withAppendedPath(NotificationUris.NOTIFICATION_URI, "source");
}

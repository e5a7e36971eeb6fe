package unnamed;

import android.net.Uri;

/**
 * Content URI for source events.
 */
public interface SourceEventContract {
    /**
     * NOTIFICATION_URI with "source_event" appended as one path segment.
     */
    public static final Uri sourceEventUri = Uri.withAppendedPath(
            NotificationUris.NOTIFICATION_URI, "source_event");
}

package unnamed;

import android.net.Uri;

/**
 * Widget content URI.
 */
public interface WidgetUris {
    /**
     * {@link android.net.Uri} for the widget.
     */
    final Uri widgetUri = Uri.withAppendedPath(LiveWareContract.REGISTRATION_URI,
            "widget");
}

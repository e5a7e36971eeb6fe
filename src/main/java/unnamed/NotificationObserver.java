/*
 * Content observer that calls 羇(true) on its NotificationWidgetExtension for every change,
 * whatever the selfChange flag; the callback arrives on the given Handler's thread.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.sonyericsson.extras.liveware.extension.util.widget.NotificationWidgetExtension;

public final class NotificationObserver extends ContentObserver {
    final NotificationWidgetExtension extension;

    public NotificationObserver(NotificationWidgetExtension extension, Handler handler) {
        super(handler);
        this.extension = extension;
    }

    @Override
    public final void onChange(final boolean selfChange) {
        extension.羇(true);
    }
}

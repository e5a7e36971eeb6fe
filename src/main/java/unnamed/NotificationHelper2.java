/*
 * Holds notification priority levels from 2 down to -2 and writes them directly into a
 * Notification's priority field, which exists from Jelly Bean on; the lazily created instance
 * carries no state.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public final class NotificationHelper2 {
    private static NotificationHelper2 instance;

    public static int PRIORITY_MAX;
    public static int PRIORITY_HIGH;
    public static int PRIORITY_DEFAULT;
    public static int PRIORITY_LOW;
    public static int PRIORITY_MIN;

    private NotificationHelper2() {
    }

    public static NotificationHelper2 getInstance() {
        if (instance == null)
            instance = new NotificationHelper2();
        return instance;
    }

    /**
     * No range check is made, so any int is stored as given.
     */
    public static void setPriority(Notification note, int pri) {
        note.priority = pri;
    }

    static {
        PRIORITY_MAX = 2;
        PRIORITY_HIGH = 1;
        PRIORITY_DEFAULT = 0;
        PRIORITY_LOW = -1;
        PRIORITY_MIN = -2;
    }
}

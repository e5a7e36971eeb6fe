/*
 * Holds a NotificationManager and a Service in package-visible fields, with a package-private
 * constructor.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.Service;

public final class ServiceNotifier {
    NotificationManager notificationManager;
    Service service;

    ServiceNotifier() {
    }

}

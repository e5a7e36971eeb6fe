package unnamed;

import android.app.Service;
import android.content.Intent;

/**
 * One start of a service, kept so that its intent is handled later on the service's handler.
 * Subclasses supply run().
 */
abstract class StartIntentTask implements Runnable {
    final Intent intent;
    final int startId;

    StartIntentTask(Service service, Intent intent, int startId) {
        this.intent = intent;
        this.startId = startId;
    }
}

/*
 * When run, writes the task's start id onto the ExtensionService and then hands the intent to its
 * handleIntent, in that order.
 */
package unnamed;

import android.content.Intent;

final class OwnerBoundRunnable extends StartIntentTask {
    final ExtensionService service;

    OwnerBoundRunnable(ExtensionService dashClockService, Intent intent,
            int startId) {
        super(dashClockService, intent, startId);
        service = dashClockService;
    }

    @Override
    public final void run() {
        service.startId = startId;
        service.handleIntent(intent);
    }
}

/*
 * Receiver that makes its ActionIconFragment reload its list when an intent with the
 * icon-theme-changed action arrives. Every other action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ActionReceiver extends BroadcastReceiver {

    final ActionIconFragment monitor;

    ActionReceiver(final ActionIconFragment monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        // The constant is on the left of equals, so an intent with no action simply fails the
        // test.
        if (ActionIconFragment.ACTION_ICON_THEME_CHANGED.equals(action)) {
            monitor.refreshList();
        }
    }
}

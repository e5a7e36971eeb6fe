/*
 * Main-thread style handler for a smart-widget control that reacts to a single message code by
 * starting the host activity.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class ServiceMessageHandler extends Handler {

    final SmartWidgetControl owner;

    ServiceMessageHandler(SmartWidgetControl owner) {
        // The no-argument Handler constructor binds to the Looper of the thread that creates it.
        super();
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Only code 101 does anything; every other code is ignored.
            case 101:
                SmartWidgetControl.startHostActivity(owner.context);
                break;
            default:
                break;
        }
    }
}

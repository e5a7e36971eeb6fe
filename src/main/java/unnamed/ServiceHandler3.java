/*
 * Handler on the given looper that drives MonitorTask. Message 1 runs access$200. Message 2, while
 * the owner is running, evaluates access$300 for the owner's target and mode. It sends the result
 * to the owner's handler as arg1 of message 3, 1 for true and 0 for false. It then schedules
 * itself again after 2000 ms, so polling repeats until running turns false.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ServiceHandler3 extends Handler {
    final MonitorTask owner;

    public ServiceHandler3(MonitorTask owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                MonitorTask.access$200(this.owner);
                return;
            case 2:
                synchronized (this.owner.lock) {
                    // Only the read of running is done under the owner's lock; the check and the
                    // reply below run outside it.
                    if (!this.owner.running) {
                        return;
                    }
                }
                message = this.owner.handler.obtainMessage(3);
                int i = 0;
                if (MonitorTask.access$300(this.owner, this.owner.target, this.owner.mode)) {
                    i = 1;
                }
                message.arg1 = i;
                this.owner.handler.sendMessage(message);
                // Pending 2s are cleared first, so only one poll stays queued even if message 2
                // was sent more than once.
                removeMessages(2);
                sendMessageDelayed(obtainMessage(2), 2000);
                return;
            default:
                return;
        }
    }
}

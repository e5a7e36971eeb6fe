/*
 * A Handler that records the latest reported state and, every two seconds while the owner runs,
 * passes it to the owner's listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class PollHandler extends Handler {
	final MonitorTask owner;
	int state = 0;

	PollHandler(MonitorTask owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 3: // state report: arg1 != 0 means on
			// State codes: 0 means nothing was reported since the last poll, 1 means off, 2 means
			// on.
			state = (msg.arg1 != 0 ? 2 : 1);
			break;
		case 4: // periodic poll, re-posted every 2 seconds while running
			synchronized (owner.lock) {
				if (!owner.running) {
					break;
				}
			}
			removeMessages(4);
			sendMessageDelayed(obtainMessage(4), 2 * 1000);

			if (owner.listener != null) {
				owner.listener.onPoll(state);
				// Reset after each delivery, so each poll reports only what arrived since the
				// previous one.
				state = 0;
			}
			break;
		}
	}
}

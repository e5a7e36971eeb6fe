package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Worker of the task-killer detector: message 100 records a heartbeat and schedules the next one.
 */
final class DetectorHandler extends Handler {
	private static final long HEARTBEAT_INTERVAL = 60 * 60 * 1000;

	DetectorHandler(Looper looper) {
		super(looper);
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 100) {
			SharedLogHolder.getInstance().recordHeartbeat(System.currentTimeMillis());
			sendEmptyMessageDelayed(100, HEARTBEAT_INTERVAL);
		}
	}
}

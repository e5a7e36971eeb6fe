/*
 * Handler bound to the given Looper that keeps a reference to its owning LogWriter; messages are
 * received on that looper's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ServiceHandler extends Handler {
	final LogWriter owner;

	ServiceHandler(LogWriter owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		int what = msg.what;
	}

}

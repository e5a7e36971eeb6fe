/*
 * Runs owner.update() on this handler's looper thread for message code 1 and ignores every other
 * code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
		final SpinnerHost owner;

		MessageHandler(SpinnerHost owner) {
			this.owner = owner;
		}

		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				owner.update();
				break;
			}
		}
	}

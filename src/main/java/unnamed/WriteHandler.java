/*
 * Writes log text arriving as message 100 to the LogWriter's sink on the given looper. Old entries
 * are trimmed first when the sink is full. A flush is then scheduled and a delayed message 101 is
 * sent.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class WriteHandler extends Handler {
	final LogWriter owner;

	WriteHandler(LogWriter writer, Looper looper) {
		super(looper);
		owner = writer;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 100) {
			LogWriter logWriter = owner;
			BaseApplication app = BaseApplication.getInstance();
			String text = (String) msg.obj;
			boolean trim = false;
			if (logWriter.sink != null) {
				// sink is checked again after taking the lock, since it may change between the
				// first check and entering the block.
				synchronized (logWriter.lock) {
					if (logWriter.sink != null) {
						trim = logWriter.sink.elementCount >= logWriter.limit;
						if (trim) {
							// keep only last [limit - 1) entries
							int n = logWriter.sink.elementCount - logWriter.limit + 1;
							// Example: limit 100 and elementCount 105 removes 6 entries, leaving
							// 99, and the new write brings the count to 100. A failed removal
							// reports null text, a failed write reports the text, and flush errors
							// are ignored.
							if (n > 0) {
								try {
									logWriter.sink.removeEntries(n);
								} catch (Throwable e) {
									logWriter.onWriteFailed(app, null);
								}
							}
						}
						try {
							logWriter.sink.write(text.getBytes());
						} catch (Throwable e) {
							logWriter.onWriteFailed(app, text);
						}
						try {
							logWriter.sink.flush();
						} catch (Throwable e) {
						}
					}
				}
			}
			// These steps run even when sink is null. Message 101 is removed and re-sent, so
			// writes less than 150 ms apart leave one pending message.
			logWriter.scheduleFlush();
			if (logWriter.handler != null) {
				logWriter.handler.removeMessages(101);
				logWriter.handler.sendEmptyMessageDelayed(101, 150L);
			}
		}
	}
}

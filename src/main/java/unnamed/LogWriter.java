package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * A log file of at most {@link #limit} lines in the app's files dir. Lines are written on a
 * background thread by {@link WriteHandler}.
 */
public abstract class LogWriter {
	final Object lock = new Object();
	FileWriter2 sink;
	int limit;
	Handler handler;
	private WriteHandler writeHandler;
	private File file;

	protected void open(String fileName, int maxEntries) {
		limit = maxEntries;
		file = new File(BaseApplication.getInstance().getFilesDir(), fileName);
		HandlerThread thread = new HandlerThread(fileName, android.os.Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		writeHandler = new WriteHandler(this, thread.getLooper());
		handler = new ServiceHandler(this, thread.getLooper());
		synchronized (lock) {
			sink = openSink(file);
		}
	}

	private static FileWriter2 openSink(File file) {
		try {
			return new DatabaseOpener(file).open();
		} catch (IOException e) {
			Log.w("LogWriter", "cannot open " + file, e);
			return null;
		}
	}

	/**
	 * Queues a line. A line written now, on the caller's thread, is in the file when this returns;
	 * that is for a crash, after which the process ends.
	 */
	final void append(String line, boolean now) {
		Message msg = writeHandler.obtainMessage(100, line);
		if (now) {
			writeHandler.handleMessage(msg);
		} else {
			msg.sendToTarget();
		}
	}

	/** Lines are flushed as they are written; there is nothing left over to schedule. */
	void scheduleFlush() {
	}

	/**
	 * The file could not be trimmed or written: it starts again empty, and the line, if any, is
	 * written to it.
	 */
	void onWriteFailed(Context ctx, String text) {
		Log.w("LogWriter", "write failed, resetting " + file);
		synchronized (lock) {
			try {
				sink.close();
			} catch (IOException ignored) {
			}
			file.delete();
			sink = openSink(file);
			if (sink != null && text != null) {
				try {
					sink.write(text.getBytes());
				} catch (IOException e) {
					try {
						sink.close();
					} catch (IOException ignored) {
					}
					sink = null;
				}
			}
		}
	}

	final void readLines(ResultCallback3 callback) {
		synchronized (lock) {
			if (sink != null) {
				for (byte[] line : sink) {
					callback.onResult(new String(line));
				}
			}
		}
	}

	final String getText() {
		StringBuilder text = new StringBuilder();
		readLines(new LineAppender(this, text));
		return text.toString();
	}
}

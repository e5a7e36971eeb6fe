/*
 * Runs file work for JsonFileStore on one background HandlerThread that starts lazily. Message 100
 * saves a JSONObject, 101 deletes the store's file if it exists, and 102 wakes the threads waiting
 * on lock.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

public final class JsonFileHandler extends Handler{
	private static JsonFileHandler instance;
	private JsonFileHandler(Looper looper) {
		super(looper);
	}

	/**
	 * Starts the thread and builds the handler on first use under the class lock; later calls
	 * return that instance.
	 */
	public static JsonFileHandler getInstance() {
		if(instance == null) {
			synchronized(JsonFileHandler.class) {
				if(instance == null) {
					final HandlerThread thread = new HandlerThread("blJsonFile");
					thread.start();
					instance = new JsonFileHandler(thread.getLooper());
				}
			}
		}
		return instance;
	}

	static boolean isCreated() {
		synchronized(JsonFileHandler.class) {
			return instance != null;
		}
	}

	@Override
	public final void handleMessage(Message msg) {
		if(msg.what == 100) {
			final Object[] args = (Object[])msg.obj;
			final JsonFileStore store = (JsonFileStore)args[0];
			store.save((JSONObject)args[1]);
		}else if(msg.what == 101) {
			final JsonFileStore store = (JsonFileStore)msg.obj;
			if(store.file != null && store.file.exists()) {
				store.file.delete();
			}
		}else if(msg.what == 102) {
			// notifyAll is legal only while holding lock.
			synchronized(lock) {
				lock.notifyAll();
			}
		}
	}

	public final void saveAsync(JsonFileStore store, JSONObject json) {
		// Any pending 102 is dropped and a new one is queued 1 ms later, so a burst of saves is
		// followed by one wake-up after the last save is queued.
		final Message msg = obtainMessage(100, new Object[]{store, JsonFileStore.copyJson(json)});
		removeMessages(102);
		sendMessage(msg);
		sendEmptyMessageDelayed(102, 1);
	}

	final Object lock = new Object();
}

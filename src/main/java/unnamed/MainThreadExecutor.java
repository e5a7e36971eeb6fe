/*
 * Runs work either on a fixed pool of two background threads or on the Android main thread,
 * through a Handler that is created on first use.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MainThreadExecutor extends ThreadDispatcher {
	/**
	 * volatile lets the double-checked creation in postToMain hand a fully built Handler to other
	 * threads.
	 */
	private volatile Handler mainHandler;
	private ExecutorService backgroundExecutor;
	private final Object handlerLock = new Object();

	public MainThreadExecutor() {
		// At most two background tasks run at once; later ones wait in the pool's queue.
		backgroundExecutor = Executors.newFixedThreadPool(2);
	}

	@Override
	public final void executeBackground(Runnable runnable) {
		backgroundExecutor.execute(runnable);
	}

	@Override
	public final void postToMain(Runnable runnable) {
		// Manual lazy load of the handler
		if (null == mainHandler) {
			synchronized (handlerLock) {
				// Double-checked locking
				if (null == mainHandler) {
					mainHandler = new Handler(Looper.getMainLooper());
				}
			}
		}
		mainHandler.post(runnable);
	}

	@Override
	public final boolean isMainThread() {
		return Looper.getMainLooper().getThread() == Thread.currentThread();
	}
}

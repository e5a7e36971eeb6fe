/*
 * Provides one background-priority HandlerThread per process, created and started the first time
 * any caller asks for its looper. Callers share this thread for work off the main thread instead
 * of each owning one.
 */
package unnamed;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

// Lazily started shared background thread
public class BackgroundHandlerThread extends HandlerThread {
    private static volatile BackgroundHandlerThread instance;

    private BackgroundHandlerThread() {
        super("blBgHandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
    }

    public static Looper obtainLooper() {
        return getInstance().getLooper();
    }

    private static BackgroundHandlerThread getInstance() {
        // This is double-checked locking on a volatile field. The thread is started before it is
        // published, so getLooper never runs on a thread that has not started.
        if (instance == null) {
            synchronized (BackgroundHandlerThread.class) {
                if (instance == null) {
                    BackgroundHandlerThread thread = new BackgroundHandlerThread();
                    thread.start();
                    instance = thread;
                }
            }
        }

        return instance;
    }

    @Override
    public boolean quit() {
        return super.quit();
    }

    @Override
    public boolean quitSafely() {
        return super.quitSafely();
    }
}

/*
 * Passes foreground-activity names from a shared background thread to the listener of a
 * ForegroundAppFinder, and reschedules that finder's periodic poll. Every instance shares one
 * background looper. It is created lazily under a class lock, and an UpdateHandler3 on it receives
 * the delayed message 101. sendActivityChanged posts message 100 with the name to this handler's
 * own looper, where handleMessage hands it to the finder's current listener. The finder is held
 * weakly, so once it has been collected, incoming messages are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class ActivityChangedHandler extends Handler
{
    WeakReference<ForegroundAppFinder> ownerRef;
    UpdateHandler3 workerHandler;
    private static Looper monitorLooper = null;

    ActivityChangedHandler(final ForegroundAppFinder finder) {
        ownerRef = new WeakReference<ForegroundAppFinder>(finder);

        // The class lock ensures that constructors racing on first use create only one
        // HandlerThread; later instances reuse its looper.
        synchronized (ActivityChangedHandler.class) {
            if (monitorLooper == null) {
                HandlerThread ht= new HandlerThread("ActivityChangedMonitor",
                        android.os.Process.THREAD_PRIORITY_BACKGROUND);
                ht.start();

                monitorLooper = ht.getLooper();
            }
        }

        // Child thread looper
        workerHandler = new UpdateHandler3(this, monitorLooper);
    }

    @Override
    public void handleMessage(final Message msg) {
        ForegroundAppFinder finder = getOwner();
        if (finder == null) {
            return;
        }

        switch (msg.what)
        {
            case 100:
                StringCallback cb = null;
                // The listener is read under the ForegroundAppFinder class lock but invoked after
                // the lock is released, so the callback runs without holding it.
                synchronized (ForegroundAppFinder.class) {
                    if (finder.listener == null) {
                        return;
                    }

                    cb = finder.listener;
                }
                cb.onResult((String) msg.obj);
                break;

            default:
                break;
        }
    }

    final void resetTimer() {
        if (workerHandler != null) {
            UpdateHandler3 handler = workerHandler;

            try {
                // Removing any pending 101 first keeps at most one poll queued, so each call
                // pushes the next poll back by a full pollInterval.
                handler.removeMessages(101);
                handler.sendEmptyMessageDelayed(101, ForegroundAppFinder.pollInterval);
            } catch (Exception e) {
            }
        }
    }

    final void sendActivityChanged(final String name) {
        // arg1 and arg2 are unused; the name travels in obj and is cast back to String in
        // handleMessage.
        sendMessage(obtainMessage(100, 0, 0, name));
    }

    final ForegroundAppFinder getOwner() {
        return ownerRef != null ? ownerRef.get() : null;
    }
}

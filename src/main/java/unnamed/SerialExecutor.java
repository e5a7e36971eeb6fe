/*
 * Queues runnables in a ring-buffer deque and dispatches one at a time to AsyncTask's shared
 * thread pool. execute wraps each task in a ReleasingRunnable and starts dispatch only when none
 * is active. Both methods synchronize on the executor, which guards tasks and active.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

final class SerialExecutor implements Executor{

    private SerialExecutor() {
    }

    SerialExecutor(byte unused) {
        this();
    }

	@Override
    public final synchronized void execute(final Runnable r) {
        tasks.addLast(new ReleasingRunnable(this, r));
        if (active == null) {
            scheduleNext();
        }
    }

    protected final synchronized void scheduleNext() {
        Object next = null;
        // take the entry just before the tail of the ring buffer
        final RingBufferDeque deque = tasks;
        // Takes the most recently added entry. Masking wraps tail-1 within the buffer, which holds
        // only for a power-of-two length; e.g. length 16 and tail 0 give index 15.
        final int last = (deque.elements.length - 1) & (deque.tail - 1);
        final Object item = deque.elements[last];
        if (item != null) {
            deque.elements[last] = null;
            deque.tail = last;
            next = item;
        }
        // An empty slot means the deque is empty, so active becomes null and the next execute call
        // restarts dispatch.
        if ((active = (Runnable) next) != null) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(active);
        }
    }

    final RingBufferDeque <Runnable> tasks = new RingBufferDeque <Runnable>();
    Runnable active;    
}

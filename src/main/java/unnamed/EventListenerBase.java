/*
 * Listener base class whose start, progress, error, finish and uncaught-exception callbacks all do
 * nothing, so subclasses override only the events they need.
 */
package unnamed;

public class EventListenerBase {
    public void onStart() {
    }
    public void onProgress(int progress) {
    }
    public void onError(Thread thread, Throwable t) {
    }
    public void onFinish() {
    }
    public void onUncaught(Thread thread, Throwable ex) {
    }
}

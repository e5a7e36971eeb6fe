/*
 * Receives a TimedRunnable together with the milliseconds elapsed since it started.
 */
package unnamed;

public interface FrameCallback {

    public void onFrame(TimedRunnable runnable, long millisSinceStart);
}

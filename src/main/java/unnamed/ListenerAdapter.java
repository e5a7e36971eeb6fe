/*
 * Task lifecycle callbacks: onStarted marks the task running, onStopped clears that, and onResumed
 * counts as a start.
 */
package unnamed;

public class ListenerAdapter {
    public void onCreated(Task task) {}
    public void onStarted(Task task) {
        task.setRunning(true);
    }

    /**
     * This overload does nothing, so unlike onStarted(Task) it leaves the running flag unchanged.
     */
    public void onStarted(Task task, boolean isFake) {}
    public void onResumed(Task task) {
        onStarted(task);
    }
    public void onStopped(Task task) {
        task.setRunning(false);
    }
}

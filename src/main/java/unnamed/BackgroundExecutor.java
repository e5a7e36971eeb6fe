/*
 * Executor that hands every runnable to the shared BackgroundTasks instance.
 */
package unnamed;

import java.util.concurrent.Executor;

final class BackgroundExecutor implements Executor {
  public final void execute(Runnable paramRunnable) {
    BackgroundTasks.getInstance().execute(paramRunnable);
  }
}

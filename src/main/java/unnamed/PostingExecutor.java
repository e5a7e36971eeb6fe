/*
 * Executor that hands every task to the BackgroundTasks singleton's post method.
 */
package unnamed;

import java.util.concurrent.Executor;

final class PostingExecutor implements Executor {

	@Override
	public final void execute(Runnable r) {
		BackgroundTasks.getInstance().post(r);
	}
}

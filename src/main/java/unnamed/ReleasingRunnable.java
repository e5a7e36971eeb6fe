/*
 * Wraps a task so that the serial executor schedules its next task once this one ends, even if the
 * task throws.
 */
package unnamed;

final class ReleasingRunnable implements Runnable {

	final SerialExecutor lock;
	final Runnable task;

	ReleasingRunnable(final SerialExecutor lock, final Runnable task) {
		this.lock = lock;
		this.task = task;
	}

	@Override
	public void run() {
		try {
			this.task.run();
		} finally {
			this.lock.scheduleNext();
		}
	}

}

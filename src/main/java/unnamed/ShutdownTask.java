/*
 * Shuts the add-on host down in order: drops its connection, clears pending work, quits its
 * looper, releases it, then marks the host stopped.
 */
package unnamed;

final class ShutdownTask implements Runnable {
	final AddOnHost owner;
	
	ShutdownTask(AddOnHost owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		final AddOnHost owner = this.owner;
		owner.switchConnection(null);
		owner.workHandler.removeCallbacksAndMessages(null);
		owner.looper.quit();
		owner.looper = null;
		owner.stopped = true;
	}
}

package unnamed;

/**
 * Runs some six minutes after a drawer screen opens: once the unlock has been dropped (see
 * AppPrefs.reset), the screen is closed through its handler.
 */
final class DelayedRunnable implements Runnable {
	final BaseDrawerActivity owner;

	DelayedRunnable(BaseDrawerActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (!AppPrefs.getInstance().proUnlocked && owner.handler != null) {
			owner.handler.sendEmptyMessage(0);
		}
	}
}

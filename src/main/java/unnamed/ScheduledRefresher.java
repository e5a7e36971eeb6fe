/*
 * Runnable that, when run, calls runStep(2) on the SplashWnd it holds.
 */
package unnamed;

final class ScheduledRefresher implements Runnable {
	final SplashWnd owner;

	ScheduledRefresher(SplashWnd owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.runStep(2);
	}
}

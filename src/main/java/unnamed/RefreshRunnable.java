/*
 * When run, executes step 7 of the owning splash window.
 */
package unnamed;

final class RefreshRunnable implements Runnable {

	final SplashWnd owner;

	RefreshRunnable(final SplashWnd owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.runStep(7);
	}

}

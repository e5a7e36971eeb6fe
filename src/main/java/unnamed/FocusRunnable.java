/*
 * A Runnable that calls focusableViewAvailable on the spinner host's parent, passing the parent
 * itself.
 */
package unnamed;

final class FocusRunnable implements Runnable {
	FocusRunnable(SpinnerHost spinner) {
		this.target = spinner;
	}

	final SpinnerHost target;

	@Override
	public final void run() {
		((SpinnerHost)target).parent.focusableViewAvailable(((SpinnerHost)target).parent);
	}
}

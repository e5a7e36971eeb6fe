/*
 * When run, tells the owner's list view that it has itself become available for focus.
 */
package unnamed;

final class FocusAvailableRunnable implements Runnable {
	final ListContainer owner;
	
	FocusAvailableRunnable(ListContainer owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.listView.focusableViewAvailable(owner.listView);
	}
}

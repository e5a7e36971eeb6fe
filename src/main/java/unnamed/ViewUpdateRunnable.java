/*
 * When run, reports a timeout for the holder's listener to its host, then passes the same pair to
 * DispatchHost.access$300.
 */
package unnamed;

final class ViewUpdateRunnable implements Runnable {
	final TimeoutDispatcher holder;
	final DispatchHost owner;

	ViewUpdateRunnable(TimeoutDispatcher holder, DispatchHost owner) {
		this.holder = holder;
		this.owner = owner;
	}

	@Override
	public final void run() {
		holder.host.onTimeout(holder.listener);
		DispatchHost.access$300(holder.host, holder.listener);
	}
}

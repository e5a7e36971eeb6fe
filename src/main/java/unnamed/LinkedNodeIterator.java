/*
 * Walks the nodes of a ChainedMap from its head, following each node's prev link, and returns the
 * node itself. It also receives removal notices. When the current node is removed, its next
 * neighbour takes its place.
 */
package unnamed;

import java.util.Iterator;

public final class LinkedNodeIterator implements Iterator, ResultCallback4 {
	final ChainedMap owner;
	
	private MapNode current;
	private boolean first;
	
	private LinkedNodeIterator(final ChainedMap owner) {
		this.owner = owner;
		this.first = true;
	}

	LinkedNodeIterator(final ChainedMap owner, final byte unused) {
		this(owner);
	}
	
	// keeps the iterator valid when the current node is removed
	@Override
	public final void onNodeRemoved(final MapNode mapNode) {
		if (mapNode == this.current) {
			this.current = this.current.next;
			// If the removed node had no next neighbour, the iterator restarts from the head.
			this.first = (this.current == null);
		}
	}
	
	@Override
	public final boolean hasNext() {
		if (this.first) {
			return this.owner.head != null;
		}
		// Once started, hasNext needs both a current node and a prev link from it.
		return this.current != null && this.current.prev != null;
	}
	
	@Override
	public final Object next() {
		if (this.first) {
			this.first = false;
			this.current = this.owner.head;
		} else {
			this.current = ((this.current != null) ? this.current.prev : null);
		}
		return this.current;
	}
}

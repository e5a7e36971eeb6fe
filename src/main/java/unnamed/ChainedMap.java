/*
 * Keeps key-value pairs in insertion order in a doubly linked chain of MapNode objects, where each
 * node's prev link points toward the newer tail and next toward the older head. Lookups scan from
 * head along prev, new keys are appended at tail, and removal relinks both neighbours. Each
 * iterator handed out is recorded so that remove can pass it the node being dropped before that
 * node is unlinked.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class ChainedMap<K, V> implements Iterable<Map.Entry<K, V>> {
	public MapNode<K, V> head; // first item, prevs
	public MapNode<K, V> tail; // last item, nexts
	/**
	 * Keys are held weakly, so an iterator leaves this set once nothing else references it and
	 * remove stops notifying it.
	 */
	public WeakHashMap<ResultCallback4<K, V>, Boolean> iterators = new WeakHashMap<>();
	public int size = 0;

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof ChainedMap<?, ?>))
			return false;

		final ChainedMap<?, ?> other = (ChainedMap<?, ?>) o;
		// Different sizes fail at once, without walking either chain.
		if (size != other.size)
			return false;

		// compare entries pairwise, both maps must run out together
		final Iterator<Map.Entry<K, V>> itor = iterator();
		final Iterator<?> otherItor = other.iterator();
		while (itor.hasNext() && otherItor.hasNext()) {
			final Map.Entry<K, V> entry = itor.next();
			final Object otherEntry = otherItor.next();
			if (entry == null ? otherEntry != null : !entry.equals(otherEntry))
				return false;
		}

		return !itor.hasNext() && !otherItor.hasNext();
	}

	@Override
	public Iterator<Map.Entry<K, V>> iterator() {
		ReverseIterator<K, V> itor = new ReverseIterator<>(head, tail);
		iterators.put(itor, false);
		return itor;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("[");

		final Iterator<Map.Entry<K, V>> itor = iterator();
		while (itor.hasNext()) {
			builder.append(itor.next().toString());
			if (itor.hasNext())
				builder.append(", ");
		}

		builder.append("]");
		return builder.toString();
	}

	public final LinkedNodeIterator iteratorWithAdditions() {
		final LinkedNodeIterator itor = new LinkedNodeIterator(this);
		iterators.put(itor, false);
		return itor;
	}

	/**
	 * Linear scan from the oldest entry using equals on the stored key, so the cost grows with
	 * size; null means the key is absent.
	 */
	protected MapNode<K, V> getEntry(K key) {
		for (MapNode<K, V> current = head; current != null; current = current.prev)
			if (current.key.equals(key))
				return current;

		return null;
	}

	public V put(K key, V value) {
		V removed = null;
		// A key not yet present is appended at the tail and null is returned.
		final MapNode<K, V> existing = getEntry(key);
		if (existing != null)
			removed = existing.value;
		else
			appendEntry(key, value);

		return removed;
	}

	/**
	 * Example: with A as the only node, appending B sets A.prev to B, B.next to A and tail to B,
	 * while head stays at A.
	 */
	protected final MapNode<K, V> appendEntry(K key, V value) {
		final MapNode<K, V> newItem = new MapNode<>(key, value);
		++size;

		if (null == tail) // first item
			head = tail = newItem;
		else {
			// append newItem to tail
			tail.prev = newItem;
			newItem.next = tail;
			tail = newItem;
		}

		return newItem;
	}

	public V remove(K key) {
		V removed = null;
		final MapNode<K, V> found = getEntry(key);
		if (found == null)
			return removed;

		// Each recorded iterator gets the node while its links are still intact, so it can step
		// past it.
		--size;

		// notify iterators
		if (!iterators.isEmpty())
			for (final ResultCallback4<K, V> itor : iterators.keySet())
				itor.onResult(found);

		// Example: removing B from A, B, C sets A.prev to C here and C.next to A below; removing
		// head A instead moves head to B and clears B.next.
		if (found.next != null) // not first item
			found.next.prev = found.prev;
		else
			head = found.prev;

		if (found.prev != null) // not last item
			found.prev.next = found.next;
		else
			tail = found.next;

		// Cleared links keep the removed node from reaching nodes still in the chain.
		found.prev = (found.next = null);
		removed = found.value;

		return removed;
	}

}

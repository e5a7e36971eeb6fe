/*
 * Walks an AbstractMapCollection by index up to the size captured at construction, reading through
 * getImpl and deleting through removeAtImpl.
 */
package unnamed;

import java.util.Iterator;

/**
 * Iterator over the items of an indexed collection, with removal support.
 * 
 * @param <E> item type
 */
final class IndexedIterator<E> implements Iterator<E> {
	final AbstractMapCollection list;
	int index;
	boolean canRemove;
	final int offset;
	int size;
	
	IndexedIterator(AbstractMapCollection list) {
		this.list = list;
		canRemove = false;
		offset = 0;
		size = list.sizeImpl();
	}
	
	@Override
	public final boolean hasNext() {
		return index < size;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public final E next() {
		Object r = list.getImpl(index);
		index++;
		canRemove = true;
		return (E) r;
	}
	
	@Override
	public final void remove() {
		if (!canRemove) {
			throw new IllegalStateException();
		}
		// Stepping index and size back makes the next call read the element that shifted into the
		// removed slot; canRemove blocks a second remove until next runs.
		index--;
		size--;
		canRemove = false;
		list.removeAtImpl(index);
	}
}

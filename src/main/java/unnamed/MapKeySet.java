/*
 * Presents the keys of an AbstractMapCollection as a java.util.Set view. Single-key reads and
 * removals go through the collection's index hooks (indexOfImpl, getImpl, removeAtImpl), while
 * containsAll, removeAll and retainAll work on the Map from delegateMap. add and addAll throw
 * UnsupportedOperationException, so keys can only enter through the owning collection.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Key set view backed by an AbstractMapCollection.
 */
final class MapKeySet implements Set {
    /**
     * Parent AbstractMapCollection managing this key set view.
     */
    final AbstractMapCollection delegate;

    MapKeySet(AbstractMapCollection abstractMapCollection) {
        delegate = abstractMapCollection;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        delegate.clearImpl();
    }

    @Override
    public final boolean contains(Object obj) {
        return delegate.indexOfImpl(obj) >= 0;
    }

    @Override
    public final boolean containsAll(Collection c) {
        // Stops at the first missing key; an empty argument collection yields true.
        Map k = delegate.delegateMap();
        for (Object key: c) {
            if (!k.containsKey(key)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        return AbstractMapCollection.setEquals(this, obj);
    }

    @Override
    public final int hashCode() {
        int hash = 0;
        // Sums element hashes with null counted as 0, as the Set.hashCode contract requires, so
        // equal sets hash alike whatever their order.
        for (int i = delegate.sizeImpl() - 1; i >= 0; i--) {
            Object elem = delegate.getImpl(i);
            hash += elem == null ? 0 : elem.hashCode();
        }

        return hash;
    }

    @Override
    public final boolean isEmpty() {
        return delegate.sizeImpl() == 0;
    }

    @Override
    public final Iterator iterator() {
        return new IndexedIterator(delegate);
    }

    @Override
    public final boolean remove(Object obj) {
        int index = delegate.indexOfImpl(obj);
        if (index >= 0) {
            delegate.removeAtImpl(index);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean removeAll(Collection c) {
        // Returns true only if the size dropped; e.g. keys {a, b, c} with c = {a, x} end with 2
        // keys, so true, while c = {x} leaves 3 and returns false.
        Map k = delegate.delegateMap();
        int oldSize = k.size();
        for (Object key: c) {
            k.remove(key);
        }

        return oldSize != k.size();
    }

    @Override
    public final boolean retainAll(Collection c) {
        Map k = delegate.delegateMap();
        int oldSize = k.size();
        // Removes through the key-set iterator rather than the map, the removal form Map key-set
        // iterators support during traversal.
        Iterator iter = k.keySet().iterator();
        while (iter.hasNext()) {
            if (!c.contains(iter.next())) {
                iter.remove();
            }
        }

        return oldSize != k.size();
    }

    @Override
    public final int size() {
        return delegate.sizeImpl();
    }

    @Override
    public final Object[] toArray() {
        return delegate.toArray();
    }

    @Override
    public final Object[] toArray(Object[] arr) {
        return delegate.toArray(arr);
    }
}

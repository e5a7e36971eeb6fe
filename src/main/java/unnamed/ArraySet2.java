/*
 * Keeps a set of distinct elements in two parallel arrays: `hashes` is sorted ascending and
 * `values[i]` holds an element whose hash is `hashes[i]`. A lookup binary-searches the hash and
 * then scans the run of equal hashes with `equals`, and null is stored under hash 0. `add` and
 * `removeAt` shift entries to keep the order. Capacity grows to 4, then 8, then by half again, and
 * shrinks when under a third full. Freed arrays of length 4 or 8 go into class-wide pools under a
 * class lock so later allocations can reuse them, and iteration goes through a lazily built view.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class ArraySet2<E> implements Collection<E>, Set<E> {
    private static final int BASE_SIZE = 4;
    private static final int BASE_SIZE2 = 8;
    /**
     * At most this many arrays of each pooled length are kept; once a pool holds 10, further frees
     * of that length are dropped.
     */
    private static final int CACHE_SIZE = 10;
    /**
     * Head of a chain of freed length-4 value arrays: slot 0 of each points to the next array in
     * the chain, and slot 1 holds its paired `int[]` of the same length.
     */
    static Object[] pool4;
    static int pool4Count;
    static Object[] pool8;
    static int pool8Count;
    /**
     * Created on the first `iterator()` call and reused afterwards.
     */
    AbstractMapCollection<E, E> mapView;
    /**
     * Only the first `count` slots are meaningful; they stay sorted ascending so binary search
     * works.
     */
    int[] hashes;
    int count;
    Object[] values;

    public ArraySet2() {
        this.hashes = ArrayHelpers.EMPTY_INTS;
        this.values = ArrayHelpers.EMPTY_OBJECTS;
        this.count = 0;
    }

    /**
     * Returns the slot holding null, or a negative value; `add` turns that into the insertion
     * point with `~`.
     */
    private int indexOfNull() {
        final int N = this.count;
        if (N == 0) {
            return -1;
        }
        // The search covers only the first N slots, so unused capacity past `count` is ignored.
        int index = ArrayHelpers.binarySearch(this.hashes, N, 0);
        if (index >= 0) {
            if (this.values[index] == null) {
                return index;
            }
            int end = index + 1;
            // Several elements can share hash 0, so the run is scanned forward past the hit and
            // then backward before null is declared absent.
            while (end < N && this.hashes[end] == 0) {
                if (this.values[end] == null) {
                    return end;
                }
                end++;
            }
            index--;
            for (; index >= 0 && this.hashes[index] == 0; index--) {
                if (this.values[index] == null) {
                    return index;
                }
            }
            // The insertion point is just past the run of equal hashes. For example, with hashes
            // [0,0,5] and no null stored, `end` stops at 2 and the method returns ~2 (-3), so null
            // is inserted before the 5 and the order stays sorted.
            return ~end;
        }
        return index;
    }

    /**
     * Same search as `indexOfNull`, but matching with `key.equals`, so key must not be null; the
     * public `indexOf(Object)` routes null elsewhere.
     */
    private int indexOf(Object key, int hash) {
        final int N = this.count;
        if (N == 0) {
            return -1;
        }
        final int index = ArrayHelpers.binarySearch(this.hashes, N, hash);
        if (index >= 0) {
            if (key.equals(this.values[index])) {
                return index;
            }
            int end = index + 1;
            while (end < N && this.hashes[end] == hash) {
                if (key.equals(this.values[end])) {
                    return end;
                }
                end++;
            }
            int i = index - 1;
            while (i >= 0 && this.hashes[i] == hash) {
                if (key.equals(this.values[i])) {
                    return i;
                }
                i--;
            }
            // As in `indexOfNull`, the complement of the slot after the last equal hash tells
            // `add` where to insert.
            return ~end;
        }
        return index;
    }

    /**
     * Pools the array pair only when its length is exactly 8 or 4 and that pool holds fewer than
     * 10; any other length is left to the garbage collector.
     */
    private static void freeArrays(int[] hashes, Object[] array, int size) {
        int i;
        if (hashes.length == 8) {
            synchronized (ArraySet2.class) {
                if (ArraySet2.pool8Count < CACHE_SIZE) {
                    // Slot 0 links to the previous head and slot 1 keeps the hashes array, so one
                    // `Object[]` carries the whole pair.
                    array[0] = ArraySet2.pool8;
                    array[1] = hashes;
                    i = size - 1;
                    // Clears slots 2 through size-1, so the pooled array drops its element
                    // references.
                    while (i >= 2) {
                        array[i] = null;
                        i--;
                    }
                    ArraySet2.pool8 = array;
                    ArraySet2.pool8Count++;
                }
            }
        } else if (hashes.length == 4) {
            synchronized (ArraySet2.class) {
                if (ArraySet2.pool4Count < CACHE_SIZE) {
                    array[0] = ArraySet2.pool4;
                    array[1] = hashes;
                    i = size - 1;
                    while (i >= 2) {
                        array[i] = null;
                        i--;
                    }
                    ArraySet2.pool4 = array;
                    ArraySet2.pool4Count++;
                }
            }
        }
    }

    /**
     * Replaces this instance's arrays, so callers must save the old ones first if they still need
     * to copy from them.
     */
    private void allocArrays(int size) {
        Object[] array;
        if (size == 8) {
            synchronized (ArraySet2.class) {
                if (ArraySet2.pool8 != null) {
                    array = ArraySet2.pool8;
                    this.values = array;
                    // Pops the head: the next link and the paired hashes come out of slots 0 and
                    // 1, and those slots are then nulled before the array is used for elements.
                    ArraySet2.pool8 = (Object[]) array[0];
                    this.hashes = (int[]) array[1];
                    array[1] = null;
                    array[0] = null;
                    ArraySet2.pool8Count--;
                    return;
                }
            }
        } else if (size == 4) {
            synchronized (ArraySet2.class) {
                if (ArraySet2.pool4 != null) {
                    array = ArraySet2.pool4;
                    this.values = array;
                    ArraySet2.pool4 = (Object[]) array[0];
                    this.hashes = (int[]) array[1];
                    array[1] = null;
                    array[0] = null;
                    ArraySet2.pool4Count--;
                    return;
                }
            }
        }
        // For other sizes, or when the pool is empty, fresh arrays are allocated.
        this.hashes = new int[size];
        this.values = new Object[size];
    }

    @Override
    public final boolean add(E value) {
        int hash;
        int index;
        // Stays true unless the element is already present, in which case the set is left
        // unchanged.
        boolean z = true;
        if (value == null) {
            hash = 0;
            index = indexOfNull();
        } else {
            hash = value.hashCode();
            index = indexOf(value, hash);
        }
        if (index >= 0) {
            z = false;
        } else {
            int i;
            // A negative lookup result is the complement of the insertion slot, so `~` recovers
            // it.
            index = ~index;
            if (this.count >= this.hashes.length) {
                // Growth rule: from 0–3 elements to 4, from 4–7 to 8, and from 8 upward by half
                // again. For example, 8 grows to 12 and 12 grows to 18.
                if (this.count >= BASE_SIZE2) {
                    i = this.count + (this.count >> 1);
                } else {
                    i = this.count < BASE_SIZE ? BASE_SIZE : BASE_SIZE2;
                }
                final int[] oldHashes = this.hashes;
                final Object[] oldValues = this.values;
                allocArrays(i);
                if (this.hashes.length > 0) {
                    System.arraycopy(oldHashes, 0, this.hashes, 0, oldHashes.length);
                    System.arraycopy(oldValues, 0, this.values, 0, oldValues.length);
                }
                // The old arrays are handed to the pool only after their contents have been copied
                // into the new ones, because freeing overwrites slots 0 and 1.
                freeArrays(oldHashes, oldValues, this.count);
            }
            // Shifts the tail one slot right to open the gap. For example, hashes [3,7] with a new
            // hash 5 at index 1 become [3,_,7] before the 5 is written.
            if (index < this.count) {
                System.arraycopy(this.hashes, index, this.hashes, index + 1, this.count - index);
                System.arraycopy(this.values, index, this.values, index + 1, this.count - index);
            }
            this.hashes[index] = hash;
            this.values[index] = value;
            this.count++;
        }
        return z;
    }

    @Override
    public final boolean addAll(Collection<? extends E> list) {
        boolean result = false;
        // Pre-sizes for the worst case of no duplicates; elements already present leave spare
        // capacity.
        final int newCount = this.count + list.size();
        if (this.hashes.length < newCount) {
            final int[] oldHashes = this.hashes;
            final Object[] oldValues = this.values;
            allocArrays(newCount);
            if (this.count > 0) {
                System.arraycopy(oldHashes, 0, this.hashes, 0, this.count);
                System.arraycopy(oldValues, 0, this.values, 0, this.count);
            }
            freeArrays(oldHashes, oldValues, this.count);
        }
        // Each item goes through `add`, so order and duplicate checks stay in one place; the
        // result is true if at least one was new.
        for (E item : list) {
            result |= add(item);
        }
        return result;
    }

    @Override
    public final void clear() {
        // When `count` is 0 the arrays are left as they are.
        if (this.count != 0) {
            freeArrays(this.hashes, this.values, this.count);
            this.hashes = ArrayHelpers.EMPTY_INTS;
            this.values = ArrayHelpers.EMPTY_OBJECTS;
            this.count = 0;
        }
    }

    @Override
    public final boolean contains(Object key) {
        return indexOf(key) >= 0;
    }

    @Override
    public final boolean containsAll(Collection<?> list) {
        for (Object item : list) {
            if (!contains(item)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Equal to any `Set` of the same size that contains every element here; a
        // NullPointerException or ClassCastException from the other set's `contains` counts as
        // unequal.
        if (object instanceof Set) {
            Set<?> set = (Set) object;
            if (size() != set.size()) {
                return false;
            }
            int i = 0;
            while (i < this.count) {
                try {
                    if (!set.contains(this.values[i])) {
                        return false;
                    }
                    i++;
                } catch (NullPointerException e) {
                    return false;
                } catch (ClassCastException e2) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Sums the stored hashes, with null counting as 0, which is the `java.util.Set` hash
        // contract; int overflow simply wraps.
        int result = 0;
        int[] hashes = this.hashes;
        int c = this.count;
        for (int i = 0; i < c; i++) {
            result += hashes[i];
        }
        return result;
    }

    @Override
    public final boolean isEmpty() {
        return this.count <= 0;
    }

    @Override
    public final Iterator<E> iterator() {
        // Builds the view and its key-set delegate on first use and caches both for later calls.
        if (this.mapView == null) {
            this.mapView = new ArraySetCollections(this);
        }
        AbstractMapCollection<E, E> abstractMapCollection = this.mapView;
        if (abstractMapCollection.delegate == null) {
            abstractMapCollection.delegate = new MapKeySet<E, E>(abstractMapCollection);
        }
        return abstractMapCollection.delegate.iterator();
    }

    @Override
    public final boolean remove(Object key) {
        // A missing element makes this return false without changing anything.
        final int index = indexOf(key);
        if (index < 0) {
            return false;
        }
        removeAt(index);
        return true;
    }

    @Override
    public final boolean removeAll(Collection<?> list) {
        boolean result = false;
        for (Object item : list) {
            // True if at least one element was removed.
            result |= remove(item);
        }
        return result;
    }

    @Override
    public final boolean retainAll(Collection<?> list) {
        boolean result = false;
        // Walks backward so that the left shift inside `removeAt` never moves an unvisited element
        // into a slot already checked.
        for (int i = this.count - 1; i >= 0; i--) {
            if (!list.contains(this.values[i])) {
                removeAt(i);
                result = true;
            }
        }
        return result;
    }

    @Override
    public final int size() {
        return this.count;
    }

    @Override
    public final Object[] toArray() {
        final Object[] result = new Object[this.count];
        System.arraycopy(this.values, 0, result, 0, this.count);
        return result;
    }

    @Override
    public final <T> T[] toArray(T[] array) {
        final int len = array.length;
        T[] result;
        // A too-small array is replaced by a new one of the same component type; a large enough
        // one is filled in place.
        if (len < this.count) {
            result = (T[]) Array.newInstance(array.getClass().getComponentType(), this.count);
        } else {
            result = array;
        }
        System.arraycopy(this.values, 0, result, 0, this.count);
        // As `Collection.toArray(T[])` requires, the slot right after the last element is set to
        // null when there is room.
        if (result.length > this.count) {
            result[this.count] = null;
        }
        return result;
    }

    @Override
    public final String toString() {
        String result;
        StringBuilder buffer;
        if (isEmpty()) {
            result = "{}";
        } else {
            // Starts with about 14 characters per element, which only sizes the buffer.
            buffer = new StringBuilder(this.count * 14);
            buffer.append('{');
            for (int i = 0; i < this.count; i++) {
                if (i > 0) {
                    buffer.append(", ");
                }
                Object val = this.values[i];
                // An element that is this set itself is printed as a marker, because appending it
                // would call this method again without end.
                if (val != this) {
                    buffer.append(val);
                } else {
                    buffer.append("(this Set)");
                }
            }
            buffer.append('}');
            result = buffer.toString();
        }
        return result;
    }

    public final int indexOf(Object key) {
        return key == null ? indexOfNull() : indexOf(key, key.hashCode());
    }

    /**
     * Expects 0 <= index < count; the removed element is returned.
     */
    public final E removeAt(int index) {
        final Object old = this.values[index];
        // Removing the only element returns the arrays to the pool and goes back to the shared
        // empty arrays.
        if (this.count <= 1) {
            freeArrays(this.hashes, this.values, this.count);
            this.hashes = ArrayHelpers.EMPTY_INTS;
            this.values = ArrayHelpers.EMPTY_OBJECTS;
            this.count = 0;
            return (E) old;
        } else if (this.hashes.length <= 8 || this.count >= this.hashes.length / 3) {
            this.count--;
            if (index < this.count) {
                System.arraycopy(this.hashes, index + 1, this.hashes, index, this.count - index);
                System.arraycopy(this.values, index + 1, this.values, index, this.count - index);
            }
            this.values[this.count] = null;
            return (E) old;
        } else {
            // Shrink the storage when it is mostly empty
            int n;
            // New capacity is half again the current count, with a floor of 8. For example,
            // capacity 30 with count 9 fails the one-third test (9 < 10), so n = 9 + 4 = 13. The
            // old arrays are longer than 8 here, so they could never be pooled.
            if (this.count > 8) {
                n = this.count + (this.count >> 1);
            } else {
                n = 8;
            }
            final int[] oldHashes = this.hashes;
            final Object[] oldValues = this.values;
            allocArrays(n);
            // `count` drops before the copies, so it now means the number of elements that remain.
            this.count--;
            if (index > 0) {
                System.arraycopy(oldHashes, 0, this.hashes, 0, index);
                System.arraycopy(oldValues, 0, this.values, 0, index);
            }
            if (index >= this.count) {
                return (E) old;
            }
            // Copies the part after the removed slot, moving it one place left into the new
            // arrays.
            System.arraycopy(oldHashes, index + 1, this.hashes, index, this.count - index);
            System.arraycopy(oldValues, index + 1, this.values, index, this.count - index);
            return (E) old;
        }
    }
}

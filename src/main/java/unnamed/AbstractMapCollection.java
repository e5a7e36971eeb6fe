/*
 * Defines the shared array conversion and set equality logic for collection views over a map,
 * leaving element access, size, lookup, clear, removal and the backing map to subclasses. Both
 * toArray methods walk indexes 0 to sizeImpl()-1 through getImpl, so a subclass must return
 * elements by dense index in that range. setEquals is a static helper a subclass can call to
 * compare itself with any object by size and containment.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Map;
import java.util.Set;

/**
 * @param <K> Key type in map
 * @param <V> Value type in map
 */
abstract class AbstractMapCollection<K, V> {

    protected abstract Object getImpl(int index);

    protected abstract int sizeImpl();

    protected abstract int indexOfImpl(Object search);

    protected abstract void clearImpl();

    protected abstract void removeAtImpl(int index);

    protected abstract Map<K, V> delegateMap();


    MapKeySet delegate;


    // 判断两个set是否相等
    public static <T> boolean setEquals(Set<T> set1, Object other) {
        if (set1 == other) {
            return true;
        }
        if (other instanceof Set) {
            Set<T> s = (Set<T>) other;
            try {
                return set1.size()==s.size() && set1.containsAll(s);
            } catch(NullPointerException e) {
                return false;
            } catch (ClassCastException e) {
                return false;
            }
        }
        return false;
    }

    /**
    * 返回包含此set中所有元素的数组。
    * @return an Object[]
     */
    public final Object[] toArray() {
        // The size is read once, so the array length and the loop bound agree even if sizeImpl()
        // would later report a different count.
        int n = sizeImpl();
        Object[] r = new Object[n];
        for (int i = 0; i < n; ++i) {
            r[i] = getImpl(i);
        }
        return r;
    }


    /**
     * 返回包含此set中所有元素的数组，同时将运行的数组的类型作为参数。
     */
    public final <T> T[] toArray(T[] pa) {
        int size = sizeImpl();
        // The caller's array is reused when it can hold every element; otherwise a new array with
        // the same component type is made, so a String[0] argument still yields a String[] of the
        // exact size.
        Object[] r = pa.length >= size ? pa : (Object[]) Array.newInstance(pa.getClass().getComponentType(), size);
        for (int i = 0; i < size; ++i) {
            r[i] = getImpl(i);
        }
        // When the reused array is longer than needed, the slot right after the last element is
        // set to null as an end marker; for a length 5 array and 3 elements, index 3 becomes null
        // and index 4 is untouched.
        if (r.length > size) {
            r[size] = null;
        }
        return (T[]) r;
    }
}

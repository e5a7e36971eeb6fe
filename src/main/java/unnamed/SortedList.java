/*
 * LinkedList whose add inserts each element before the first existing element that compares
 * greater. The list stays ascending, and equal elements keep their insertion order. Only add is
 * overridden, so addFirst and the other inserts bypass the ordering.
 */
package unnamed;

import java.util.LinkedList;
import java.util.ListIterator;

public final class SortedList <E extends Comparable> extends LinkedList {

    @Override
    public final boolean add(Object object) {
        return insertSorted((E) (Comparable) object);
    }

    public final boolean insertSorted(E object) {
        ListIterator listIterator = listIterator();
        while (listIterator.hasNext()) {
            // Adding 2 to [1,2,3]: 1 and 2 are not greater, 3 is, so the iterator steps back and
            // inserts before 3, giving [1,2,2,3].
            if (((Comparable) listIterator.next()).compareTo(object) > 0) {
                listIterator.previous();
                listIterator.add(object);
                return true;
            }
        }
        addLast(object);
        return true;
    }
}

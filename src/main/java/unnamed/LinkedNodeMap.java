/*
 * Gives NodeIterator its step functions for a doubly linked node chain: successor follows next and
 * predecessor follows prev.
 */
package unnamed;

public final class LinkedNodeMap<K, V> extends NodeIterator<K, V> {

    public LinkedNodeMap(MapNode<K, V> front, MapNode<K, V> end) {
        super(front, end);
    }

    @Override
    final MapNode<K, V> successor(MapNode<K, V> e) {
        return e.next;
    }

    @Override
    final MapNode<K, V> predecessor(MapNode<K, V> e) {
        return e.prev;
    }
}

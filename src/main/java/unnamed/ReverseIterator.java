/*
 * Walks MapNodes backward by overriding NodeIterator's direction hooks: successor follows prev and
 * predecessor follows next.
 */
package unnamed;

final class ReverseIterator<K, V> extends NodeIterator<K, V> {

	ReverseIterator(MapNode<K, V> start, MapNode<K, V> end) {
		super(start, end);
	}

	@Override
	final MapNode<K, V> successor(MapNode<K, V> aNode) {
		return aNode.prev;
	}

	@Override
	final MapNode<K, V> predecessor(MapNode<K, V> aNode) {
		return aNode.next;
	}
}

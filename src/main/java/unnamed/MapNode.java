/*
 * Stores an immutable key-value pair for a linked structure. The key and value are fixed at
 * construction, setValue always throws, and next and prev link neighbouring nodes.
 */
package unnamed;

import java.util.Map;

public final class MapNode<K, V> implements Map.Entry<K, V>
{
    MapNode(final K key, final V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj == this)
            return true;
        // Only other MapNode instances can be equal, not other Map.Entry implementations.
        if (!(obj instanceof MapNode))
            return false;
        final MapNode<?, ?> that = (MapNode<?, ?>)obj;
        return this.key.equals(that.key) && this.value.equals(that.value);
    }

    @Override
    public final int hashCode() {
        // Follows the Map.Entry hash rule: the key hash XOR the value hash, with null counting as
        // 0.
        return (this.key == null ? 0 : this.key.hashCode())
            ^ (this.value == null ? 0 : this.value.hashCode());
    }

    @Override
    public final K getKey() {
        return this.key;
    }

    @Override
    public final V getValue() {
        return this.value;
    }

    @Override
    public final V setValue(final V object) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }

    final K key;
    final V value;
    public MapNode<K, V> next;
    MapNode<K, V> prev;
}

/*
 * ChainedMap whose nodes are also indexed by key in a HashMap, so lookup, containsKey and removal
 * find a node without walking the chain.
 */
package unnamed;

import java.util.HashMap;

public final class MapCache<K, V> extends ChainedMap<K, V> {
	public HashMap<K, MapNode<K, V>> hashMap = new HashMap<K, MapNode<K, V>>();

	@Override
	protected MapNode<K, V> getEntry(K key) {
		return hashMap.get(key);
	}

	@Override
	public V put(K key, V value) {
		V oldValue = null;
		// An existing key keeps its value, which is returned; only an absent key gets a new node
		// from appendEntry, indexed here, and null is returned.
		MapNode<K, V> entry = getEntry(key);
		if (null != entry)
			oldValue = entry.value;
		else
			hashMap.put(key, appendEntry(key, value));
		return oldValue;
	}

	@Override
	public V remove(K key) {
		V ret = super.remove(key);
		hashMap.remove(key);
		return ret;
	}

	public boolean containsKey(K key) {
		return hashMap.containsKey(key);
	}
}

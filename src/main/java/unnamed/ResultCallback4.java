/*
 * A callback that receives one key-value map node as its result.
 */
package unnamed;

interface ResultCallback4 <K, V> {
	void onResult(MapNode<K, V> value);
}

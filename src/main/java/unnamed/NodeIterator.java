/*
 * Walks map nodes from next up to and including end, asking the subclass for each successor. When
 * onResult reports a node it keeps the bounds consistent: a reported end steps back to its
 * predecessor, a reported next advances, and a node that is both ends the iteration.
 */
package unnamed;

import java.util.Iterator;

abstract class NodeIterator<K, V> implements Iterator<MapNode<K, V>>, ResultCallback4<K, V>
{
	MapNode<K, V> end, next;

	NodeIterator (MapNode<K, V> nextOrNull, MapNode<K, V> end)
	{
		this.end = end;
		next = nextOrNull;
	}

	abstract MapNode<K, V> successor (MapNode<K, V> next);

	abstract MapNode<K, V> predecessor (MapNode<K, V> end);

	private MapNode<K, V> computeNext ()
	{
		if ((next == end) || (end == null))
		{
			return null;
		}
		return successor (next);
	}

	@Override
	public final void onResult (MapNode<K, V> node)
	{
		if ((end == node) && (node == next))
		{
			next = null;
			end = null;
		}
		if (end == node)
		{
			end = predecessor (end);
		}
		if (next == node)
		{
			next = computeNext ();
		}
	}

	@Override
	public boolean hasNext ()
	{
		return next != null;
	}

	@Override
	public MapNode<K, V> next ()
	{
		final MapNode<K, V> result = next;
		next = computeNext ();
		return result;
	}
}

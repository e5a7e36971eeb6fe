/*
 * Holds a count with start and end indices, both starting at -1.
 */
package unnamed;

public final class IndexRange {
	public int count;
	public int startIndex = -1;
	public int endIndex = -1;
}

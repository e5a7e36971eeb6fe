/*
 * Two edges, Bottom and Top, carrying the fixed integer values 0 and 1.
 */
package unnamed;

public enum Edge {
	Bottom(0),
	Top(1);
	
	public final int value;
	
	Edge(int value) {
		this.value = value;
	}
}

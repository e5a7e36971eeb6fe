/*
 * Holds a sparse int map and an ordered Integer list for an AnimationView, both sized for three
 * entries.
 */
package unnamed;

import android.util.SparseIntArray;

import java.util.ArrayList;

final class BatchCounter {
	final AnimationView owner;
	SparseIntArray counts;
	ArrayList<Integer> order;
	int capacity;

	public BatchCounter(AnimationView owner) {
		this.owner = owner;
		this.capacity = 3;
		this.counts = new SparseIntArray(capacity);
		this.order = new ArrayList<Integer>(capacity);
	}
}

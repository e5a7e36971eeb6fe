/*
 * Collects integers in a list; appendFive adds 5 and returns the builder for chaining.
 */
package unnamed;

import java.util.ArrayList;

public final class IntegerListBuilder {

	public ArrayList<Integer> values;

	public IntegerListBuilder() {
		values = new ArrayList<>();
	}

	public final IntegerListBuilder appendFive() {
		values.add(5);
		return this;
	}

}

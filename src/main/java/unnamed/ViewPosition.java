package unnamed;

import android.view.View;

/**
 * Pairs an adapter position with its view; sorts by descending position.
 */
final class ViewPosition implements Comparable<Object> {
	public int position;
	public View view;
	final SwipeDismissTouchListener owner;

	public ViewPosition(SwipeDismissTouchListener owner, int position, View view) {
		this.owner = owner;
		this.position = position;
		this.view = view;
	}

	@Override
	public final int compareTo(Object another) {
		// The operands are reversed, so sorting is descending. Positions 3 and 7 sort as 7, then
		// 3. Any other type throws ClassCastException.
		return ((ViewPosition) another).position - position;
	}
}

package unnamed;

/**
 * Told by an {@link AnimationView} where a dragged row was dropped.
 */
public interface ItemMoveListener {
	void onItemMoved(int fromPosition, int toPosition);
}

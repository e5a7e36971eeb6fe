package unnamed;

/**
 * Extra application state.
 */
public final class AppContextEx {
	/** Device orientation in degrees, -1 while unknown. */
	public int orientation = -1;
}

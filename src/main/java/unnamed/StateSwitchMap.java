package unnamed;

/**
 * Case of each StateKind value (value - 1 gives the index): 1 far, 2 near.
 */
final class StateSwitchMap {
	static final int[] cases = StateKind.values();
}

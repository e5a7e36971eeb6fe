/*
 * Two int state constants; values() returns a fresh copy each time, so callers cannot change the
 * shared array.
 */
package unnamed;

public final class StateKind {
	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;

	private static final int[] VALUES = {
		 STATE_ONE, STATE_TWO
	};

	public static int[] values() {
		return (int[]) VALUES.clone();
	}

	protected StateKind() {}
}

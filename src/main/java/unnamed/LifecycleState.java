/*
 * States ordered by declaration; isAtLeast relies on that order, e.g. RESUMED.isAtLeast(STARTED)
 * is true.
 */
package unnamed;

public enum LifecycleState {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED;
    public final boolean isAtLeast(LifecycleState state) {
        return this.compareTo(state) >= 0;
    }
}

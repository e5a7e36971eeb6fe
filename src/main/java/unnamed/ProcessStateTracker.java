/*
 * Lazily created process-wide singleton that holds a callback object and a reusable key builder.
 */
package unnamed;

final class ProcessStateTracker {
	private static volatile ProcessStateTracker instance;
	TrackerCallback listener = new UnitWeightCache(this);
    private StringBuilder keyBuilder;

	private ProcessStateTracker() {
        keyBuilder = new StringBuilder(16);
	}

	public static ProcessStateTracker getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (ProcessStateTracker.class) {
                if (instance == null) {
                    instance = new ProcessStateTracker();
                }
            }
        }
		return instance;
	}
	/**
	 * Resets the shared builder each call; the result is always "1:-1".
	 */
	final String toKeyString() {
		keyBuilder.setLength(0);
		keyBuilder.append(1).append(':').append(-1);
        return keyBuilder.toString();
	}

}

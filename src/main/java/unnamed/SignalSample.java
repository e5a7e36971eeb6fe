/*
 * Immutable record of a signal level, its timestamp, flags and a count, with only level and count
 * readable from outside.
 */
package unnamed;

/**
 * signal strength sample
 */
public final class SignalSample {
    public final int level;
    private final long timestamp;
    private final int flags;
    public final int count;

    public SignalSample(int level, long timestamp, int flags, int count) {
        this.level = level;
        this.timestamp = timestamp;
        this.flags = flags;
        this.count = count;
    }
}

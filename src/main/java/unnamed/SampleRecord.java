/*
 * Immutable value holding a code, a time in milliseconds and a count, fixed at construction.
 */
package unnamed;

public final class SampleRecord {
	private final int code;
	private final long timeMillis;
	private final int count;

	public SampleRecord(final int code, final long timeMillis, final int count) {
		this.code = code;
		this.timeMillis = timeMillis;
		this.count = count;
	}
}

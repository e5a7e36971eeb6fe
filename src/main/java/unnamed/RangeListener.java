package unnamed;

/**
 * Listener for a change of range
 */
interface RangeListener {
	void setRange(long start, long end);
}

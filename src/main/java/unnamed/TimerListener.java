package unnamed;

/**
 * Told when a sensor condition starts (onTick) and when it ends (onStop).
 */
public interface TimerListener {
	void onTick();

	void onStop();
}

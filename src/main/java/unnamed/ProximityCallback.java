package unnamed;

/**
 * Told when the proximity sensor reports far or near.
 */
public interface ProximityCallback {
	void onFar();

	void onNear();
}

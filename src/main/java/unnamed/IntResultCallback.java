/*
 * Callback that receives a single int result through onResult.
 */
package unnamed;

public interface IntResultCallback {
	void onResult(int value);
}

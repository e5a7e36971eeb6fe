/*
 * Receives log and error messages as plain strings.
 */
package unnamed;

public interface StatusListener {
	void onLog(String msg);
	void onError(String msg);
}

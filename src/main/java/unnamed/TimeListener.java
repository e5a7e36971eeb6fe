/*
 * Receives time positions that are selected or hovered.
 */
package unnamed;

public interface TimeListener {
	void onTimeSelected(long time);
	void onTimeHover(long time);
}

/*
 * Receives the position of a newly selected page.
 */
package unnamed;

public interface IntListener {

	void onPageSelected(int position);

}

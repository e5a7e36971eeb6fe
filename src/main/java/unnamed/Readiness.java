/*
 * Single-method check that implementers answer with whether they are ready.
 */
package unnamed;

public interface Readiness {
	boolean isReady();
}

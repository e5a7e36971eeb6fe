/*
 * Callback with a single method that receives one boolean outcome.
 */
package unnamed;

public interface Callback2 {
    void onResult(boolean result);
}

/*
 * Receives a NativeAdContent result through onResult.
 */
package unnamed;

public interface ResultListener {

    public abstract void onResult(NativeAdContent result);
}

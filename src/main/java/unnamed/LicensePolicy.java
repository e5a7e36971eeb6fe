/*
 * Contract for a policy: feed responses through processResponse, then query access and status.
 */
package unnamed;

public interface LicensePolicy {
    public void processResponse(float response, LicenseResponse rawData);

    public boolean allowAccess();

    public float getStatus();
}

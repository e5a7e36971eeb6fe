package unnamed;

/**
 * The data of a licence-server answer that the policy reads: its extras, a query string with
 * VT, GT and GR.
 */
public final class LicenseResponse {
	public String extras;
}

/*
 * Holds the registrations URI: the contract's registration URI plus "registrations".
 */
package unnamed;

import android.net.Uri;

public interface RegistrationUris {
	public static final Uri REGISTRATIONS_URI = Uri.withAppendedPath(
			LiveWareContract.REGISTRATION_URI, "registrations");
}

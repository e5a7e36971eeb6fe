/*
 * Defines one URI: the registration URI with the segment "extensions" appended.
 */
package unnamed;

import android.net.Uri;

public interface ExtensionsContract {
	/** The extensions URI. */
	static final Uri EXTENSIONS_URI = Uri.withAppendedPath(
			LiveWareContract.REGISTRATION_URI, "extensions");
}

/*
 * Exposes a version URI: the registration URI with a version path segment appended.
 */
package unnamed;

import android.net.Uri;

public interface VersionContract {
  Uri VERSION_URI = Uri.withAppendedPath(LiveWareContract.REGISTRATION_URI, "version");
}

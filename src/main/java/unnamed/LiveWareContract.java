/*
 * Holds a single parsed content URI for a registration provider.
 */
package unnamed;

import android.net.Uri;

public final class LiveWareContract {
	protected static final Uri REGISTRATION_URI = Uri.parse("content://com.sonyericsson.extras.liveware.aef.registration");
}

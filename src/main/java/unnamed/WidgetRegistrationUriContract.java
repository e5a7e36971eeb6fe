/*
 * Builds WIDGET_REGISTRATION_URI by appending the segment "widget_registration" to
 * LiveWareContract.REGISTRATION_URI.
 */
package unnamed;

import android.net.Uri;

public interface WidgetRegistrationUriContract {
	Uri WIDGET_REGISTRATION_URI = Uri.withAppendedPath(LiveWareContract.REGISTRATION_URI, "widget_registration");
}

package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

final class ResolverUtils {
	private ResolverUtils() {
	}

	/** Tells the observers of the given uri that a row was inserted. */
	static void notifyInserted(ContentResolver resolver, String uri) {
		resolver.notifyChange(Uri.parse(uri), null);
	}
}

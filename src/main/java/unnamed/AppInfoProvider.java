/*
 * Supplies LogProvider with the log body and header, both read from Logger2.
 */
package unnamed;

import android.content.Context;

public final class AppInfoProvider extends LogProvider {
	@Override
	protected final String loadLogText(Context ctx) {
		return Logger2.getLogText(ctx);
	}

	@Override
	protected final String loadLogHeader(Context ctx) {
		return Logger2.getLogHeader(ctx);
	}
}

package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Drops the cached date and number texts when the time zone changes.
 */
final class TimeZoneReceiver extends BroadcastReceiver {
	private final BaseApplication app;

	TimeZoneReceiver(BaseApplication app) {
		this.app = app;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		app.resetTextCaches(null);
	}
}

package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Package added, removed, replaced or changed: queues the package for AddOnManager's check.
 */
final class AddOnReceiver extends BroadcastReceiver {
	final AddOnManager manager;

	AddOnReceiver(AddOnManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Uri data = intent.getData();
		if (data != null) {
			AddOnManager.queuePackageUpdate(manager, data.getSchemeSpecificPart());
		}
	}
}

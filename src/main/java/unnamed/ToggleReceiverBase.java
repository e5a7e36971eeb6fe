/*
 * Each instance owns a WifiStateReceiver built with it; subclasses implement onStateChanged.
 */
package unnamed;

import android.content.BroadcastReceiver;

public abstract class ToggleReceiverBase {

	final BroadcastReceiver receiver = new WifiStateReceiver(this);

	public abstract void onStateChanged(final boolean enabled);
}

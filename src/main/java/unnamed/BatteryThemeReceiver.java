/*
 * On each broadcast it receives, reapplies the battery icon theme to the window it was built with
 * and then refreshes that window; the intent's contents are never read.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorsaza.gphone.aDataOnOff.ao.bi.PickBatteryIconThemeWnd;

public final class BatteryThemeReceiver extends BroadcastReceiver {
	final PickBatteryIconThemeWnd host;

	public BatteryThemeReceiver(final PickBatteryIconThemeWnd h) {
		host = h;
	}

	@Override
	public final void onReceive(final Context ctx, final Intent itt) {
		PickBatteryIconThemeWnd.applyTheme(host, host);
		PickBatteryIconThemeWnd.refresh(host);
	}
}

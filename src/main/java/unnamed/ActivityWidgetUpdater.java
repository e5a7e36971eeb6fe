/*
 * Runs as a timed task on the splash activity. If deleted-app cleanup is supported and no
 * "DeletedByAllInOne" entry is cached, it creates a DeletedMarker, then refreshes all three
 * home-screen widget types.
 */
package unnamed;

import android.app.Activity;

import com.lorsaza.gphone.aDataOnOff.widget.WidgetProvider2x1;
import com.lorsaza.gphone.aDataOnOff.widget41.WidgetQuickButtonsProvider;
import com.lorsaza.gphone.aDataOnOff.widget41.battery.WidgetBatteryProvider;

final class ActivityWidgetUpdater extends TimedRunnable {
	ActivityWidgetUpdater(Activity act) {
		super(act);
	}

	@Override
	protected final void onRun(Activity activity) {
		// The cast means this task only works on a SplashWnd; any other activity throws
		// ClassCastException.
		SplashWnd splashWnd = (SplashWnd)activity;
		if (DeletedAppCleaner.isSupported(splashWnd) && !InventoryCache.isCached("DeletedByAllInOne")) {
			new DeletedMarker(splashWnd, (byte) 0);
		}
		// update all our widgets
		WidgetProvider2x1.updateAll(splashWnd);
		WidgetQuickButtonsProvider.updateAll(splashWnd);
		WidgetBatteryProvider.updateAll(splashWnd);
	}
}

/*
 * Stores in PrefWnd whether root access was granted, then notifies PrefWnd on success or logs the
 * refusal.
 */
package unnamed;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

final class RootCallback implements Callback2 {
	final AppContext owner;

	RootCallback(AppContext app) {
		owner = app;
	}

	@Override
	public final void onResult(boolean result) {
		PrefWnd.setRootGranted(result);
		if (result) {
			PrefWnd.notifyRootGranted(owner);
		} else {
			Logger2.log(owner, "root permission not granted!");
		}
	}
}

/*
 * Handles message 101, whose obj is a package name, for the service held through a weak reference.
 * It updates the screen-filter overlay and then the app blacklist state. Nothing happens once the
 * service has been collected.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeRecv;
import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeSrvc;
import com.lorsaza.gphone.aDataOnOff.srvc.MainRecv;

import java.lang.ref.WeakReference;

public final class DontKillMeHandler extends Handler {
	private WeakReference<DontKillMeSrvc> srvcRef;

	private DontKillMeHandler(DontKillMeSrvc srvc) {
		this.srvcRef = new WeakReference<DontKillMeSrvc>(srvc);
	}

	@Override
	public final void handleMessage(Message msg) {
		if (srvcRef == null) {
			return;
		}

		DontKillMeSrvc srvc = srvcRef.get();
		if (srvc != null && msg.what == 101) {
			String pn = (String) msg.obj;
			// With filter 1 enabled, a foreground pn calls updateOverlay only while the receiver
			// is enabled. Any other package calls refreshOverlay only while the receiver is
			// disabled.
			if (ScreenFilterPrefs.isEnabled(srvc, 1)) {
				boolean receiver = DontKillMeRecv.isReceiverEnabled();
				if (DontKillMeSrvc.isForegroundPackage(srvc, pn)) {
					if (receiver) {
						ScreenFilterController.updateOverlay(srvc, true);
					}
				} else {
					if (!receiver) {
						ScreenFilterController.refreshOverlay(srvc);
					}
				}
			}
			AppBlacklist blk = AppBlacklist.getInstance(srvc);
			if (blk.isActive()) {
				int newState;
				// A null or unlisted package sets state 0 but keeps the earlier pendingName, so
				// the exit log names the package that last matched.
				if (pn != null && blk.packages.contains(pn)) {
					newState = 1;
					blk.pendingName = pn;
				} else {
					newState = 0;
				}
				// MainRecv is told only when state flips between 0 and 1, so repeated messages for
				// the same package change nothing.
				boolean notify = blk.state != newState;
				blk.state = newState;
				if (notify) {
					String t = blk.pendingName;
					if (t != null) {
						if (blk.isOn()) {
							Logger2.log(srvc, "enter black: " + t);
							MainRecv.setBlacklistActive(srvc, true);
						} else {
							Logger2.log(srvc, "exit black: " + t);
							MainRecv.setBlacklistActive(srvc, false);
						}
					}
				}
			}
		}
	}

	public DontKillMeHandler(DontKillMeSrvc srvc, byte b) {
		this(srvc);
	}
}

/*
 * Handles message 100 by re-applying PrefWnd's current enabled flag through setEnabled on the
 * application-wide AppContext; other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

final class PrefHandler extends Handler {
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 100:
				AppContext appContext = AppContext.getInstance();
				PrefWnd.setEnabled(appContext, PrefWnd.isEnabled(appContext), false);
				break;
		}
	}
}

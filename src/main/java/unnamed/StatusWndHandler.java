/*
 * Handles two message codes for StatusWnd: 301 opens the license activity and 302 opens
 * ScreenFilterWnd. Other codes are ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.st.StatusWnd;
import com.lorsaza.gphone.aDataOnOff.wnd.ScreenFilterWnd;

public final class StatusWndHandler extends Handler {
	final StatusWnd wnd;

	public StatusWndHandler(StatusWnd wndObj) {
		this.wnd = wndObj;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 301:
			try {
				LicenseActivity.startLicenseActivity((Activity) wnd);
			} catch (Exception e) {
				PrefWnd.openFallback(wnd);
			}
			break;
		case 302:
			wnd.startActivity(new Intent(wnd, ScreenFilterWnd.class));
			break;
		}
	}
}

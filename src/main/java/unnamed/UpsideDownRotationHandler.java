/*
 * On a sensor update, locks the screen through device admin and stops the sensor, unless admin is
 * inactive, a call is in progress, or landscape checking is on and the orientation rounds to
 * landscape. Skips for calls and landscape, and each successful lock, are logged.
 */
package unnamed;

import android.content.Context;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.udd.ScreenLockDeviceAdminRecv2;

import java.util.Locale;

public final class UpsideDownRotationHandler implements TimedCallback {

	private UpsideDownRotationHandler() {
	}

	public UpsideDownRotationHandler(byte unused) {
		this();
	}

	@Override
	public final void onUpdate(Context ctx, SensorController sensor, long lastTime,
			float lux) {
		if(!ScreenLockDeviceAdminRecv2.isAdminActive(ctx)) {
			return;
		}
		if(TelephonyHelper.isInCall()) {
			Logger2.log(ctx, "upside down, in call");
			return;
		}
		if (PrefWnd.isLandscapeCheckEnabled(ctx)) {
			AppContext app = AppContext.getInstance();
			AppContextEx appEx = app.getContextEx();
			int old;
			if (appEx.orientation == -1) {
				old = -1;
			} else {
				// round to the nearest multiple of 90 degrees
				old = (appEx.orientation + 45) / 90 * 90;
			}
			if (old == 90 || old == 270) {
				Logger2.log(ctx, "upside down, in landscape");
				return;
			}
		}
		if (ScreenLockDeviceAdminRecv2.lockScreen(ctx, false, false)) {
			sensor.stop();
			Logger2.log(ctx, String.format(Locale.US, "upside down, lock scr, lux:%.1f, time:%.1fs", lux, lastTime / 1000.0f));
		}
	}
}

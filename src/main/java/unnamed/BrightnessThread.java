package unnamed;

import android.os.SystemClock;

import com.lorsaza.gphone.aDataOnOff.wnd.SetBrightnessDummyWnd;

/**
 * Gives the window a moment to apply its new brightness, then finishes it on the UI thread.
 */
public final class BrightnessThread extends Thread {
	private final SetBrightnessDummyWnd wnd;

	public BrightnessThread(SetBrightnessDummyWnd wnd) {
		this.wnd = wnd;
	}

	@Override
	public final void run() {
		SystemClock.sleep(300);
		wnd.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				wnd.finish();
			}
		});
	}
}

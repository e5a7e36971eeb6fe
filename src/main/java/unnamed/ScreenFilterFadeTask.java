/*
 * Keeps itself going while the window's increase button is enabled and shown: each run calls
 * adjustAlpha with 0.01 and posts the window's inc runnable 90 ms later.
 */
package unnamed;

import com.lorsaza.gphone.aDataOnOff.wnd.ScreenFilterWnd;

public final class ScreenFilterFadeTask implements Runnable {

	final ScreenFilterWnd wnd;

	public ScreenFilterFadeTask(ScreenFilterWnd screenFilterWnd) {
		this.wnd = screenFilterWnd;
	}

	@Override
	public final void run() {
		if (!ScreenFilterWnd.getIncButton(wnd).isEnabled()) {
			return;
		}
		if (!ScreenFilterWnd.getIncButton(wnd).isShown()) {
			return;
		}
		ScreenFilterWnd.adjustAlpha(wnd, 0.01f);
		ScreenFilterWnd.getHandler(wnd).postDelayed(ScreenFilterWnd.getIncRunnable(wnd), 90);
	}
}

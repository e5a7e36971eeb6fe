/*
 * Fades the screen filter in steps: each run lowers its alpha by 0.01 and reposts the window's dec
 * runnable after 90 ms. It stops once the dec button is disabled or hidden.
 */
package unnamed;

import com.lorsaza.gphone.aDataOnOff.wnd.ScreenFilterWnd;

public final class ScreenFilterFadeRunnable implements Runnable {
	final ScreenFilterWnd wnd;

	public ScreenFilterFadeRunnable(ScreenFilterWnd wnd) {
		this.wnd = wnd;
	}

	@Override
	public final void run() {
		if (!ScreenFilterWnd.getDecButton(wnd).isEnabled() ||
				!ScreenFilterWnd.getDecButton(wnd).isShown()) return;
		ScreenFilterWnd.adjustAlpha(wnd, -0.01f);
		ScreenFilterWnd.getHandler(wnd).postDelayed(ScreenFilterWnd.getDecRunnable(wnd),
				100 - 10);
	}

}

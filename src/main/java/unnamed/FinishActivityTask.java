/*
 * Runnable that finishes the given AdjustBrightnessWnd when it is run.
 */
package unnamed;

import com.lorsaza.gphone.aDataOnOff.nab.AdjustBrightnessWnd;

public final class FinishActivityTask implements Runnable {
	final AdjustBrightnessWnd wnd;

	public FinishActivityTask(AdjustBrightnessWnd wnd) {
		this.wnd = wnd;
	}

	@Override
	public void run() {
		wnd.finish();
	}
}

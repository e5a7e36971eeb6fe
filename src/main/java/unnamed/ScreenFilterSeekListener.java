/*
 * Maps seek bar progress to the screen filter window's alpha and refreshes its overlay.
 */
package unnamed;

import android.widget.SeekBar;

import com.lorsaza.gphone.aDataOnOff.wnd.ScreenFilterWnd;

final public class ScreenFilterSeekListener implements SeekBar.OnSeekBarChangeListener {
	final ScreenFilterWnd wnd;

	public ScreenFilterSeekListener(ScreenFilterWnd wnd) {
		this.wnd = wnd;
	}

	@Override
	public void onProgressChanged(final SeekBar seekBar, final int i, final boolean b) {
		if (b) {
			// Only user-driven changes set alpha: progress 0 gives 0.2 and 60 gives 0.8. The
			// refresh below runs on every change, including programmatic ones.
			this.wnd.alpha = (i + 20) / 100.0f;
		}
		ScreenFilterWnd.refreshOverlay(this.wnd);
	}

	@Override
	public void onStartTrackingTouch(final SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(final SeekBar seekBar) {
	}
}

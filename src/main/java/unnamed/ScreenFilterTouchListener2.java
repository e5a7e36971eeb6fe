/*
 * Ties the window's increment runnable to touches on a view: on press it is queued on the window's
 * handler to run after 90 ms, and on release or cancel it is taken off before it runs.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.lorsaza.gphone.aDataOnOff.wnd.ScreenFilterWnd;

/**
 * Posts a delayed callback on press and cancels it on release.
 */
public final class ScreenFilterTouchListener2 implements View.OnTouchListener {
	final ScreenFilterWnd wnd;

	public ScreenFilterTouchListener2(ScreenFilterWnd wnd) {
		super();
		this.wnd = wnd;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View select_brightness_title, MotionEvent event) {
		boolean consumed;
		switch (event.getAction()) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				consumed = true;
				ScreenFilterWnd.getHandler(this.wnd).removeCallbacks(ScreenFilterWnd.getIncRunnable(this
						.wnd));
				break;
			case MotionEvent.ACTION_DOWN:
				// Removing first keeps a repeated press from queuing a second copy.
				consumed = true;
				ScreenFilterWnd.getHandler(this.wnd).removeCallbacks(ScreenFilterWnd.getIncRunnable(this
						.wnd));
				ScreenFilterWnd.getHandler(this.wnd).postDelayed(ScreenFilterWnd.getIncRunnable(this.wnd),
						90);
				break;
			default:
				// Moves and other actions are left unconsumed.
				consumed = false;
		}
		return consumed;
	}

}

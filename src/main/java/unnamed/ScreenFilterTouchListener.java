/*
 * Touch handler for ScreenFilterWnd. A press schedules the window's dec runnable after 90 ms on
 * its handler, and lifting or cancelling the touch removes any pending run.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.lorsaza.gphone.aDataOnOff.wnd.ScreenFilterWnd;

public final class ScreenFilterTouchListener implements View.OnTouchListener {

    final ScreenFilterWnd wnd;

    public ScreenFilterTouchListener(ScreenFilterWnd wnd) {
        this.wnd = wnd;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean result = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Removing the runnable first keeps a repeated down event from queuing it twice.
                ScreenFilterWnd.getHandler(wnd).removeCallbacks(ScreenFilterWnd.getDecRunnable(wnd));
                ScreenFilterWnd.getHandler(wnd).postDelayed(ScreenFilterWnd.getDecRunnable(wnd), 90);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ScreenFilterWnd.getHandler(wnd).removeCallbacks(ScreenFilterWnd.getDecRunnable(wnd));
                break;
            default:
                // Other actions, such as moves, return false and are left unconsumed.
                result = false;
        }
        return result;
    }

}

/*
 * Runnable that, when run, scrolls the history window's ScrollView to its bottom through the
 * window's static scroll-view accessor.
 */
package unnamed;

import android.widget.ScrollView;

import com.lorsaza.gphone.aDataOnOff.history.HistoryOnOffWnd;

public final class ScrollToBottomTask implements Runnable {
  final HistoryOnOffWnd wnd;

  public ScrollToBottomTask(HistoryOnOffWnd wnd) {
    this.wnd = wnd;
  }

  @Override
  public final void run() {
    HistoryOnOffWnd.getScrollView(wnd).fullScroll(ScrollView.FOCUS_DOWN);
  }
}

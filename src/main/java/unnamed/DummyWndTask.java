/*
 * Runnable that, when run, passes the stored NotyDummyWnd to NotyDummyWnd.dispatch, so that call
 * can be handed to anything taking a Runnable.
 */
package unnamed;

import com.lorsaza.gphone.aDataOnOff.wnd.NotyDummyWnd;

public final class DummyWndTask implements Runnable {
    final NotyDummyWnd wnd;

    public DummyWndTask(NotyDummyWnd wnd) {
        super();
        this.wnd = wnd;
    }

    @Override
    public void run() {
        NotyDummyWnd.dispatch(wnd);
    }
}

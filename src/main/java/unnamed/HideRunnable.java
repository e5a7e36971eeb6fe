package unnamed;

import com.lorsaza.gphone.aDataOnOff.wnd.MsgDlgWnd;

/** Closes the message window when its time is up. */
public final class HideRunnable implements Runnable {
    final MsgDlgWnd wnd;

    public HideRunnable(MsgDlgWnd wnd) {
        this.wnd = wnd;
    }

    @Override
    public final void run() {
        wnd.finish();
    }
}

/*
 * Dialog button handler that closes the dialog and runs MainWnd.confirm on the stored window,
 * whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.lorsaza.gphone.aDataOnOff.pro.MainWnd;

/**
 * 这是主窗口的确认监听器。
 */
public final class MainWndConfirmListener implements DialogInterface.OnClickListener {
    public MainWndConfirmListener(MainWnd wnd) {
        this.wnd = wnd;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        dlg.dismiss();
        MainWnd.confirm(wnd);
    }
    private final MainWnd wnd;
}

/*
 * Runs MainRecv actions on the handler's thread: message code 100 triggers doPrimaryAction and 101
 * triggers doSecondaryAction, both with the application context, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.lorsaza.gphone.aDataOnOff.srvc.MainRecv;

public final class MessageReceiverHandler extends Handler
{
    @Override
    public final void handleMessage(final Message msg) {
        if (msg.what == 100)
            MainRecv.doPrimaryAction(AppContext.getAppContext(), true);
        else if (msg.what == 101)
            MainRecv.doSecondaryAction(AppContext.getAppContext(), true);
    }
}

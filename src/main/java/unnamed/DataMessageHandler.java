/*
 * Handler bound to a given Looper that passes message 100 to its BatteryHistory owner's
 * writeRecords, using arg1 and the byte[] in obj; writeRecords therefore runs on that looper's
 * thread, and other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler that passes data messages to its owner.
 */
final class DataMessageHandler extends Handler {
    DataMessageHandler(BatteryHistory owner, Looper looper) {
        super(looper);
        mOwner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                mOwner.writeRecords(msg.arg1, (byte[]) msg.obj);
                break;
        }
    }

    private final BatteryHistory mOwner;
}

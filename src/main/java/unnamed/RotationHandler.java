/*
 * Handler that, for message code 100, sends a device-rotated broadcast limited to the app's own
 * package. It holds the context weakly, so messages that arrive after the context is collected are
 * dropped.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class RotationHandler extends Handler {
    private WeakReference contextRef;

    public RotationHandler(Context context) {
        this.contextRef = new WeakReference(context);
    }

    @Override
    public final void handleMessage(Message message) {
        if(this.contextRef != null) {
            Context context = (Context)this.contextRef.get();
            if(context != null) {
                switch(message.what) {
                    case 100:
                        try {
                            Intent intent = new Intent("com.lorsaza.gphone.aDataOnOff.ActionDeviceRotated");
                            // Restricting the intent to this package means only the app's own
                            // receivers get it.
                            intent.setPackage(context.getPackageName());
                            context.sendBroadcast(intent);
                            break;
                        } catch (Exception e) {
                            break;
                        }
                    default:
                        break;
                }
            }

        }
    }
}

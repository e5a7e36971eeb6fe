/*
 * Handles messages sent to a TunnelService. Code 0 registers a client's reply Messenger under the
 * package name in its data, code 3 carries an Intent that the service dispatches, and every other
 * code goes to the default Handler behaviour.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sonyericsson.extras.liveware.extension.util.TunnelService;

@SuppressLint("HandlerLeak")
public final class TunnelMessageHandler extends Handler {

    final TunnelService service;

    private TunnelMessageHandler(TunnelService thiz) {
        service = thiz;
    }

    /**
     * The byte argument is unused; this constructor only delegates.
     */
    public TunnelMessageHandler(TunnelService thiz, byte ignored) {
        this(thiz);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // a client registers its reply messenger under its package name
                Bundle data = msg.getData();
                // The service's class loader is set before any value is read from the bundle.
                data.setClassLoader(service.getClassLoader());
                String pkgName = data.getString("aha_package_name");
                TunnelService.getClientMessengers(service).put(pkgName, msg.replyTo);
                break;

            case 3:
                // obj must be an Intent or this cast throws.
                Intent intent = (Intent) msg.obj;
                service.dispatchIntent(intent);
                break;

            default:
                super.handleMessage(msg);
                break;
        }
    }

}

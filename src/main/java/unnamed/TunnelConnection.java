/*
 * Links a TunnelService to the host it binds to. On connect, it stores the host from the binder as
 * the remote service, makes the service that remote's broadcast redirector, marks it bound and
 * calls flushPendingIntents. On disconnect, it notifies and forgets the client messengers.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import com.sonyericsson.extras.liveware.extension.util.TunnelService;

import java.util.Collection;

public final class TunnelConnection implements ServiceConnection {
    final TunnelService service;

    public TunnelConnection(TunnelService tunnelService) {
        service = tunnelService;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The binder must be a HostBinder or the cast throws. The remote is stored before
        // broadcastRedirector is set because getRemoteService reads it back.
        HostBinder hostBinder = (HostBinder) iBinder;
        TunnelService.setRemoteService(service, hostBinder.host);
        TunnelService.getRemoteService(this.service).broadcastRedirector = this.service;
        this.service.bound = true;
        this.service.flushPendingIntents();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        int i = 2 << 0;
        // Clears the bound flag, passes each non-null messenger to TunnelService.notifyDisconnected, then empties the
        // map.
        this.service.bound = false;
        for (Messenger messenger : (Collection<Messenger>) TunnelService.getClientMessengers(this.service).values()) {
            if (messenger != null) {
                TunnelService.notifyDisconnected(messenger);
            }
        }
        TunnelService.getClientMessengers(this.service).clear();
    }
}

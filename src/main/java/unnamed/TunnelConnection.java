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
        // The binder must be a HostBinder or this cast throws.
        HostBinder hostBinder = (HostBinder) iBinder;
        TunnelService.羇(service, hostBinder.host);
        TunnelService.蠼(this.service).tunnel = this.service;
        this.service.羇 = true;
        this.service.羇();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        int i = 2 << 0;
        // Clears the 羇 flag, passes each non-null messenger to TunnelService.羇, then empties the
        // map.
        this.service.羇 = false;
        for (Messenger messenger : (Collection<Messenger>) TunnelService.羇(this.service).values()) {
            if (messenger != null) {
                TunnelService.羇(messenger);
            }
        }
        TunnelService.羇(this.service).clear();
    }
}

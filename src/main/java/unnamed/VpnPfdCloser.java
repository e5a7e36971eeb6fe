/*
 * Closes the given VPN file descriptor on its own thread once started, so the caller is not held
 * up by the close. Any exception is logged with the app context rather than thrown.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import com.lorsaza.gphone.aDataOnOff.vpn.VpnNetBlockerSrvc;

public final class VpnPfdCloser
        extends Thread {
    final VpnNetBlockerSrvc vpnService;
    final ParcelFileDescriptor pfd;

    public VpnPfdCloser(VpnNetBlockerSrvc vpnService, ParcelFileDescriptor pfd) {
        this.vpnService = vpnService;
        this.pfd = pfd;
    }

    @Override
    public final void run() {
        try {
            pfd.close();
        } catch (Exception e) {
            Logger2.error(AppContext.getInstance(), "close vpn pfd", e);
        }
    }
}

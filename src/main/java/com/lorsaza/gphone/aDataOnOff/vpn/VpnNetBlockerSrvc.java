package com.lorsaza.gphone.aDataOnOff.vpn;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import unnamed.Logger2;
import unnamed.VpnControl;
import unnamed.VpnPfdCloser;

/**
 * Data blocker: a VPN that routes all traffic to a descriptor nobody reads, so nothing gets
 * through while it is up. Started and stopped by VpnControl (EXTRA_START).
 */
@TargetApi(14)
public final class VpnNetBlockerSrvc extends VpnService {
	private ParcelFileDescriptor pfd;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getBooleanExtra(VpnControl.EXTRA_START, false)) {
			// Repeated start intents reuse the open descriptor instead of establishing a second
			// tunnel.
			if (pfd == null) {
				try {
					// establish() returns null when the app is not prepared for VPN, which leaves
					// pfd null and reports "vpn not prepared" below.
					pfd = new Builder().setSession("block")
							.addAddress("10.7.7.7", 32).addRoute("0.0.0.0", 0)
							.establish();
				} catch (Throwable e) {
					Logger2.log(this, "vpn establish", e);
				}
			}
			synchronized (VpnControl.class) {
				VpnControl.running = pfd != null;
			}
			Logger2.log(this, pfd != null ? "vpn blocks data" : "vpn not prepared");
		} else {
			// A null intent, or one without the start flag, tears the tunnel down and stops the
			// service.
			close();
			stopSelf();
		}
		return START_NOT_STICKY;
	}

	private void close() {
		if (pfd != null) {
			// The descriptor is handed to VpnPfdCloser and pfd is cleared at once, so a later
			// start builds a fresh tunnel.
			new VpnPfdCloser(this, pfd).start();
			pfd = null;
			Logger2.log(this, "vpn stopped");
		}
		// running is cleared even when no descriptor was open, so a stop always leaves it false.
		synchronized (VpnControl.class) {
			VpnControl.running = false;
		}
	}

	@Override
	public void onRevoke() {
		close();
		super.onRevoke();
	}

	@Override
	public void onDestroy() {
		close();
		super.onDestroy();
	}
}

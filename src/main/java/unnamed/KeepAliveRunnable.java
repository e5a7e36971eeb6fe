/*
 * Runnable that hides the service notification through the application context; run() does not use
 * the stored service reference.
 */
package unnamed;

import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeSrvc;

public final class KeepAliveRunnable implements Runnable {

	public KeepAliveRunnable(DontKillMeSrvc service) {
		this.service = service;
	}

	@Override
	public final void run() {
		NotificationHelper.hideServiceNotification(AppContext.getContext());
	}
	
	final DontKillMeSrvc service;
}

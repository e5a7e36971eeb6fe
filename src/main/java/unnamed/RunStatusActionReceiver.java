/*
 * Refreshes the status panel when a broadcast carries one of the event codes 20, 21, 30, 33 or 34,
 * as read by DontKillMeSrvc.getEventCode. Other codes are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeSrvc;
import com.lorsaza.gphone.aDataOnOff.st.RunStatusPanelFrg;

public final class RunStatusActionReceiver extends BroadcastReceiver {
	final RunStatusPanelFrg panel;

	private RunStatusActionReceiver(RunStatusPanelFrg pnl) {
		panel = pnl;
	}

	/**
	 * The byte argument is ignored. This constructor only delegates to the private one.
	 */
	public RunStatusActionReceiver(RunStatusPanelFrg pnl, byte unused) {
		this(pnl);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		final int cmd = DontKillMeSrvc.getEventCode(intent);
		switch (cmd) {
			case 20:
			case 21:
			case 30:
			case 33:
			case 34:
				panel.refreshStatus();
				break;

			default:
				break;
		}
	}
}//end of class

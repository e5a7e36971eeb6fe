/*
 * Broadcast receiver that refreshes a UsedBatteryPanelFrg when DontKillMeSrvc.getEventCode reports
 * event 20, 21 or 22; all other codes are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeSrvc;
import com.lorsaza.gphone.aDataOnOff.st.UsedBatteryPanelFrg;

public final class PanelRefreshReceiver extends BroadcastReceiver {
	final UsedBatteryPanelFrg fragment;
	
	private PanelRefreshReceiver(UsedBatteryPanelFrg fragment) {
		this.fragment = fragment;
	}
	
	public PanelRefreshReceiver(UsedBatteryPanelFrg fragment, byte unused) {
		this(fragment);
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		switch (DontKillMeSrvc.getEventCode(intent)) {
			case 20:
			case 21:
			case 22:
				fragment.refresh();
				break;
		}
	}
}

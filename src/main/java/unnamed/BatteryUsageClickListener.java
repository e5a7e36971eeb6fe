/*
 * Forwards each click to the static BatteryUsageWnd.onViewClick, passing the window given at
 * construction along with the clicked view.
 */
package unnamed;

import android.view.View;

import com.lorsaza.gphone.aDataOnOff.bu.BatteryUsageWnd;

public final class BatteryUsageClickListener implements View.OnClickListener {
    final BatteryUsageWnd wnd;

    public BatteryUsageClickListener(BatteryUsageWnd wnd) {
        this.wnd = wnd;
    }

    @Override
    public final void onClick(View v) {
        BatteryUsageWnd.onViewClick(this.wnd, v);
    }
}

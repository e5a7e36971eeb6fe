/*
 * Click listener that opens the battery usage window; it casts the held StatusWnd to Activity to
 * pass it to BatteryUsageWnd.start.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.lorsaza.gphone.aDataOnOff.bu.BatteryUsageWnd;
import com.lorsaza.gphone.aDataOnOff.st.StatusWnd;

public final class BatteryUsageClickListener3 implements View.OnClickListener {
    final StatusWnd wnd;

    public BatteryUsageClickListener3(StatusWnd wnd) {
        this.wnd = wnd;
    }

    @Override
    public final void onClick(View view) {
        BatteryUsageWnd.start((Activity) this.wnd);
    }
}

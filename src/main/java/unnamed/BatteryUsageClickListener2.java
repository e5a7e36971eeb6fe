/*
 * Click handler that opens battery usage through StatusWnd.openBatteryUsage, then logs a
 * func/press analytics event labelled Main/BatteryUsage with value 0.
 */
package unnamed;

import android.view.View;

import com.lorsaza.gphone.aDataOnOff.st.StatusWnd;

public final class BatteryUsageClickListener2 implements View.OnClickListener {
    final StatusWnd statusWnd;

    public BatteryUsageClickListener2(StatusWnd statusWnd) {
        this.statusWnd = statusWnd;
    }

    @Override
    public final void onClick(View v) {
        StatusWnd.openBatteryUsage(this.statusWnd);
        GoogleAnalyticsTracker.getTracker().trackEvent(v.getContext(), "func", "press", "Main/BatteryUsage", Long.valueOf(0L));
    }
}

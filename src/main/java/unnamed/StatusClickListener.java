/*
 * Click listener that opens BatteryUsageWnd from the held StatusWnd and ignores the clicked view;
 * the cast requires that StatusWnd instance to be an Activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.lorsaza.gphone.aDataOnOff.bu.BatteryUsageWnd;
import com.lorsaza.gphone.aDataOnOff.st.StatusWnd;

public final class StatusClickListener implements  View.OnClickListener {
  final StatusWnd statusWnd;
  public StatusClickListener(StatusWnd statusWnd) {
    this.statusWnd = statusWnd;
  }
  @Override
  public final void onClick(View v) {
    BatteryUsageWnd.start((Activity) statusWnd);
  }
}

/*
 * Click listener that dismisses the given quick action when its view is tapped; the fragment
 * reference is only stored.
 */
package unnamed;

import android.view.View;

import com.lorsaza.gphone.aDataOnOff.st.BigBatteryInfoFrg;

public final class BatteryInfoClickListener2 implements View.OnClickListener {
  final BigBatteryInfoFrg fragment;
  final QuickActionBase action;

  public BatteryInfoClickListener2(BigBatteryInfoFrg fragment, QuickActionBase action) {
    this.fragment = fragment;
    this.action = action;
  }

  @Override
  public final void onClick(View v) {
    action.dismiss();
  }
}

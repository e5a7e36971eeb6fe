/*
 * Click handler that asks the battery-info fragment to show its details, then records a press
 * event with the analytics tracker.
 */
package unnamed;

import android.view.View;

import com.lorsaza.gphone.aDataOnOff.st.BigBatteryInfoFrg;

public final class BatteryInfoClickListener implements View.OnClickListener {
	
	public BatteryInfoClickListener(BigBatteryInfoFrg fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// The view serves only as the Context source for tracking.
		BigBatteryInfoFrg.showDetails(fragment);
		
		//Analytics メモ
		// カテゴリ：func
		// 動作：press
		// ラベル：Main/BatteryInfo
		// 値：0
		GoogleAnalyticsTracker.getTracker().trackEvent(v.getContext(), "func", "press", "Main/BatteryInfo", 0L);
	}

	final BigBatteryInfoFrg fragment;
}

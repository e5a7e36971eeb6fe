/*
 * Passes times from the battery usage curve to the hosting activity. A hover sends a formatted
 * date and time. A selection builds a label from the timeline's layers and sends the label and the
 * raw time. The activity is looked up through the fragment on every call, and nothing is sent
 * unless it exists and implements ValueListener.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.text.format.DateUtils;

import com.lorsaza.gphone.aDataOnOff.bu.BatteryUsageCurveFrg;

public final class BatteryCurveListener implements TimeListener {

	final BatteryUsageCurveFrg frg;

	public BatteryCurveListener(BatteryUsageCurveFrg frg) {
		this.frg = frg;
	}

	@Override
	public final void onTimeHover(final long time) {
		final FragmentActivity activity = frg.getActivity();
		if (activity != null && activity instanceof ValueListener) {
			((ValueListener) activity).onText(DateUtils.formatDateTime(
					activity, time, 
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE 
					| DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_ALL));
		}
	}

	@Override
	public final void onTimeSelected(final long time) {
		final BatteryUsageCurveFrg outer = frg;
		TimelineView timeline = BatteryUsageCurveFrg.getTimeline(outer);
		String text;
		
		// 12 * 60 * 60 * 1000 is 12 hours in milliseconds. With maxTime 100,000,000, any time
		// below 56,800,000 gets an empty label while the overlay is off.
		if (!timeline.showOverlay && time < timeline.maxTime - 12 * 60 * 60 * 1000) {
			// older than 12 hours before the end without the overlay: no label
			text = "";
		} else {
			// The shared builder is cleared before it is reused. Layers are then visited from last
			// to first, and each one appends its own text.
			timeline.labelBuilder.setLength(0);
			for (int i = timeline.layers.size() - 1; i >= 0; --i) {
				final AbstractDrawer l = timeline.layers.get(i);
				l.formatTime(time, timeline.labelBuilder);
			}
			text = timeline.labelBuilder.toString();
		}

		final FragmentActivity activity = frg.getActivity();
		if (activity != null && activity instanceof ValueListener) {
			((ValueListener) activity).onText(text);
			((ValueListener) activity).onNumber(time);
		}
	}

}

/*
 * Fills a battery panel, shared by the widget and the dashboard through bindView. The panel shows
 * a level bar, red at or below the low threshold and green above it. It also shows the percent, a
 * charging icon and an estimated time to empty. Last comes either a boost factor or a disabled or
 * stop-mode message. Values come from BatteryInfo, the app's preferences and the AppContext
 * battery history and boost factor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.se.SmartExtPrefWnd;
import com.lorsaza.gphone.aDataOnOff.st.RunStatusPanelFrg;

public final class SmartBatteryWidget extends BaseWidget2 {
	public SmartBatteryWidget(Context ctx) {
		super(ctx);
		layoutId = R.layout.se_smart_widget;
		setIconResource(R.drawable.se_smart_widget_icon_30x30);
	}

	static void bindView(Context context, ViewGroup root,
			boolean dashboardOrWidget) {
		// The tiled background is applied only when the flag is true; onBuildLayout always passes
		// true.
		if (dashboardOrWidget) {
			BitmapDrawable bg = (BitmapDrawable) context.getResources()
					.getDrawable(R.drawable.se_smart_widget_bg);
			bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			root.setBackgroundDrawable(bg);
		}

		boolean enabled = PrefWnd.isEnabled(context);
		boolean displayEnabled = PrefWnd.isDisplayEnabled(context);
		float batteryLevel = BatteryInfo.getBatteryLevel();
		// The cast truncates, so a level of 0.876 reads as 87%.
		int percent = (int) (batteryLevel * 100);
		View juice;
		if (percent <= SmartExtPrefWnd.getLowThreshold(context)) {
			root.findViewById(R.id.battery_juice_green).setVisibility(
					View.INVISIBLE);
			juice = root
					.findViewById(R.id.battery_juice_red);
		} else {
			root.findViewById(R.id.battery_juice_red)
					.setVisibility(View.INVISIBLE);
			juice = root
					.findViewById(R.id.battery_juice_green);
		}
		ViewGroup.LayoutParams lparams = juice
				.getLayoutParams();
		// Scales the width of the bar's frame in the layout, rounding to nearest: 100 at 0.876
		// becomes 88. The bound layout is reused, so the bar is shown and laid out again.
		lparams.width = (int) (((View) juice.getParent()).getLayoutParams().width * batteryLevel + 0.5f);
		juice.setVisibility(View.VISIBLE);
		juice.requestLayout();
		((TextView) root.findViewById(R.id.battery_level))
				.setText(String.format("%d%%", percent));
		boolean charging = BatteryInfo.isCharging();
		root.findViewById(R.id.battery_charging).setVisibility(
				charging ? View.VISIBLE : View.INVISIBLE);
		String levelText;
		String factorText;
		// With both switches off, the time line gets null, which clears it.
		if (!enabled && !displayEnabled) {
			levelText = null;
			factorText = context.getString(R.string.disabled);
		} else {
			boolean stopMode = RunStatusPanelFrg.isStopMode(context);
			long remainingTime = AppContext.get().getBatteryHistory()
					.estimateTimeLeft();
			// A time is shown only for a nonnegative estimate while not charging. Otherwise the
			// line is left empty.
			levelText = remainingTime >= 0 && !charging ? context.getString(
					R.string.wg_battery_empty,
					DurationFormatter.formatDurationRounded(remainingTime, 2))
					: "";
			// Disabled wins over stop mode, and both win over the factor. A factor of 1.5 prints
			// as "1.50x".
			if (!enabled) {
				factorText = context.getString(R.string.disabled);
			} else if (stopMode) {
				factorText = context.getString(R.string.noty_stop_mode);
			} else {
				BoostFactor powerSaver = AppContext.get().getBoostFactor();
				float factor = powerSaver.calcBoost((StringBuilder) null);
				factorText = String.format("%.2fx", factor);
			}
		}
		((TextView) root.findViewById(R.id.battery_empty)).setText(levelText);
		((TextView) root.findViewById(R.id.battery_increased))
				.setText(factorText);
	}

	@Override
	protected final void onBuildLayout(LinearLayout layout) {
		bindView(context, layout, true);
	}
}

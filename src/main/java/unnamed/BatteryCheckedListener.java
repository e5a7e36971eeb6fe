/*
 * Switches the battery widget config to type 2 when checked and type 1 when unchecked. The
 * interval, level and threshold views are enabled only when unchecked, and the preview is redrawn
 * afterward.
 */
package unnamed;

import android.widget.CompoundButton;

import com.lorsaza.gphone.aDataOnOff.widget41.battery.WidgetBatteryConfWnd;

public final class BatteryCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final WidgetBatteryConfWnd wnd;

    public BatteryCheckedListener(WidgetBatteryConfWnd wnd) {
        this.wnd = wnd;
    }

    @Override
    public final void onCheckedChanged(CompoundButton v, boolean isChecked) {
        WidgetBatteryConfWnd.getConfig(wnd).batteryType = isChecked ? 2 : 1;

        WidgetBatteryConfWnd.getIntervalView(wnd).setEnabled(!isChecked);
        WidgetBatteryConfWnd.getLevelView(wnd).setEnabled(!isChecked);
        WidgetBatteryConfWnd.getThresholdView(wnd).setEnabled(!isChecked);

        // Runs after the config and views change, so the preview shows the new type.
        WidgetBatteryConfWnd.refreshPreview(wnd);
    }
}

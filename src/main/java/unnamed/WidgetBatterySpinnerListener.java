/*
 * Spinner listener for battery-widget configuration that stores the chosen position in the
 * window's state and refreshes the preview.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lorsaza.gphone.aDataOnOff.widget41.battery.WidgetBatteryConfWnd;

public final class WidgetBatterySpinnerListener implements AdapterView.OnItemSelectedListener {

    final WidgetBatteryConfWnd owner;

    public WidgetBatterySpinnerListener(WidgetBatteryConfWnd owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Negative positions are skipped, so the stored selection is never set below zero.
        if (position >= 0) {
            WidgetBatteryConfWnd.getState(owner).selectedPosition = position;
            // Refresh runs after the state update so it reads the new position.
            WidgetBatteryConfWnd.refresh(owner);
        }
    }

    /**
     * Clearing the selection leaves the previous position in place.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}

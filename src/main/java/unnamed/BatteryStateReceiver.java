/*
 * A receiver tied to one widget at construction. Every broadcast it gets, whatever its action or
 * extras, calls BaseBatteryWidget.refreshWidget for that widget.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorsaza.gphone.aDataOnOff.se.widget2.BaseBatteryWidget;

/**
 * Refreshes one watch widget when the app announces a battery change.
 */
public final class BatteryStateReceiver extends BroadcastReceiver {
    private final BaseBatteryWidget widget;

    public BatteryStateReceiver(BaseBatteryWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BaseBatteryWidget.refreshWidget(widget);
    }
}

/*
 * On a preference click, gets the shared BatteryAlarms, calls the static BatteryAlarms.init, and
 * fires the alarm stored under 100, if present, against the host's activity. The click is always
 * reported as handled.
 */
package unnamed;

import android.preference.Preference;
import android.support.v4.app.FragmentActivity;

final class PurchaseClickListener implements Preference.OnPreferenceClickListener {
    final ActivityHost host;

    PurchaseClickListener(ActivityHost host) {
        this.host = host;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        FragmentActivity act = host.getActivity();
        BatteryAlarms manager = AppContext.getInstance().getBatteryAlarms();
        BatteryAlarms.init();
        ScheduledAlarm2 a = manager.alarms.get(100);
        if (a != null) {
            manager.fire(act, a);
        }
        return true;
    }
}

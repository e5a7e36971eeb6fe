/*
 * Reschedules the battery alarm with a preference's new integer value when that value changes. It
 * does this only when both the service and the battery alarm are enabled for the host's activity,
 * and it always accepts the change.
 */
package unnamed;

import android.content.Context;
import android.preference.Preference;
import android.support.v4.app.FragmentActivity;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.se.SmartExtBatteryAlarmRecv;
import com.lorsaza.gphone.aDataOnOff.se.SmartExtPrefWnd;

final class BatteryAlarmChangeListener implements Preference.OnPreferenceChangeListener {
    final ActivityHost host;

    BatteryAlarmChangeListener(ActivityHost thiz) {
        host = thiz;
    }

    @Override
    public boolean onPreferenceChange(Preference pref, Object o) {
        // The boxed value is unboxed as an Integer, so the preference must store an int. A null or
        // a value of another type throws here instead of being rejected.
        int newValue = (int) o;
        FragmentActivity activity = host.getActivity();
        if (PrefWnd.isServiceEnabled((Context) activity) && SmartExtPrefWnd.isBatteryAlarmEnabled(activity)) {
            SmartExtBatteryAlarmRecv.updateAlarm(activity, newValue);
        }

        return true;
    }
}

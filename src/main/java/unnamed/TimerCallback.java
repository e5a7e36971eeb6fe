/*
 * Timer hooks for SensorController. Each tick records the current uptime and reschedules the
 * sensor message for the mode saved in preferences. Stopping removes the handler's pending
 * messages that have what code 100.
 */
package unnamed;

import android.os.SystemClock;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

public final class TimerCallback implements TimerListener {
    final SensorController sensorConnectionManager;

    public TimerCallback(SensorController controller) {
        sensorConnectionManager = controller;
    }

    @Override
    public final void onTick() {
        sensorConnectionManager.timeoutMillis = SystemClock.uptimeMillis();
        SensorController.rescheduleSensorMessage(sensorConnectionManager, PrefWnd.getSensorMode(
                sensorConnectionManager.context));
    }

    @Override
    public final void onStop() {
        // The handler may not exist yet, and then there is nothing to remove.
        if (sensorConnectionManager.handler != null) {
            sensorConnectionManager.handler.removeMessages(100);
        }
    }
}

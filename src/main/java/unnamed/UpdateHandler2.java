/*
 * Handles the controller's message 100 on the given looper. When the controller is enabled and the
 * light sensor setting is on, it waits until the sensor reading has been unchanged for the
 * configured timeout. It then passes the elapsed time and the last lux reading, or -1, to the
 * sensor registrar. All state it uses, including the handler, the enabled flag and the sensor
 * holder, lives on the controller.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

public final class UpdateHandler2 extends Handler {
    final SensorController owner;

    public UpdateHandler2(SensorController ctrl, Looper looper) {
        super(looper);
        owner = ctrl;
    }

    @Override
    public void handleMessage(Message msg) {
        if (null != owner.handler) {
            if (null != owner.handler) {
                // Pending copies of message 100 are removed first, so repeated sends collapse into
                // this single run.
                owner.handler.removeMessages(100);
            }

            // Other message codes, or a disabled controller, get nothing beyond that removal.
            if (msg.what != 100 || !owner.enabled) {
            } else {
                // -1 is reported when the light sensor setting is off, when no sensor is held, or
                // when the timeout has passed but the holder is inactive.
                float luxValue = -1;
                if (!PrefWnd.isLightSensorEnabled(owner.context)) {
                } else {
                    long timeoutInBg = PrefWnd.getLightSensorTimeout(owner.context);
                    if (null != owner.lightSensorHolder && null != owner.lightSensorHolder.lightSensor) {
                        LightSensorReader holder = owner.lightSensorHolder;
                        SensorTracker reading;
                        long sensorDurationInBg;
                        if (holder.active && !Float.isNaN((reading = holder.lightSensor).lastValue)) {
                            // Time since the last sensor change. It is 0 when the holder is
                            // inactive or has no value yet (NaN), which makes the full timeout
                            // apply.
                            sensorDurationInBg = SystemClock.uptimeMillis() - reading.lastChangeTime;
                        } else {
                            sensorDurationInBg = 0L;
                        }
                        // Example: with a 3000 ms timeout and the last change 1200 ms ago, 1800
                        // remains, so the message is rescheduled 1800 ms later. Once 3000 ms or
                        // more have passed, the current value is reported.
                        long durationInBg = timeoutInBg - sensorDurationInBg;
                        if (durationInBg <= 0) {
                            LightSensorReader current = owner.lightSensorHolder;
                            luxValue = current.active ? current.lightSensor.lastValue : -1;
                        } else {
                            // wait for the rest of the timeout before reporting
                            SensorController.rescheduleSensorMessage(owner, durationInBg);
                            return;
                        }
                    }
                }

                // Uptime milliseconds elapsed since the controller's timeoutMillis mark.
                long durationMs = SystemClock.uptimeMillis() - owner.timeoutMillis;
                owner.sensorRegistrar.onUpdate(owner.context, owner, durationMs, luxValue);
            }
        }
    }
}

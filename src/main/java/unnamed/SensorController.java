/*
 * Holds the light and proximity sensor state of a running controller and tears it down in stop.
 * rescheduleSensorMessage replaces any pending message 100 with a new delayed one, but only while
 * a handler exists and enabled is true. stop clears enabled, removes message 100, unregisters the
 * proximity listener under its lock, resets and unregisters the light tracker, and drops the light
 * references. The two static checks ask SensorManager for at least one sensor of the given type.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;

import java.util.List;

public final class SensorController {
    public int sensorMode;
    public SensorTracker lightSensor;
    public LightSensorReader lightSensorHolder;
    public boolean enabled;
    public ProximitySensorHolder sensorListener;
    public TimedCallback sensorRegistrar;
    public Handler handler;
    public Context context;
    long timeoutMillis;

    {
        // The instance initializer runs for every constructor, so sensorMode always starts at -1.
        sensorMode = -1;
    }

    // Re-posts the delayed sensor message while the controller is running.
    static void rescheduleSensorMessage(SensorController controller, long delayMillis) {
        if (controller.handler != null && controller.enabled) {
            // Removing first keeps at most one message 100 queued, so repeated calls push the
            // deadline back instead of stacking messages.
            controller.handler.removeMessages(100);
            controller.handler.sendEmptyMessageDelayed(100, delayMillis);
        }
    }

    public static boolean hasProximitySensor(Context context) {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> list = sm.getSensorList(Sensor.TYPE_PROXIMITY);
        // A null list and an empty list both count as no sensor.
        boolean hasSensor = ((list != null) && (list.size() != 0));
        return (hasSensor);
    }

    public static boolean hasLightSensor(Context context) {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> list = sm.getSensorList(Sensor.TYPE_LIGHT);
        boolean hasSensor = ((list != null) && (list.size() != 0));
        return (hasSensor);
    }

    public final void stop() {
        if (!enabled) {
            // already stopped
            return;
        }
        // Cleared before the messages are removed, so any later rescheduleSensorMessage call posts
        // nothing.
        enabled = false;
        if (handler != null) {
            handler.removeMessages(100);
        }
        if (sensorListener != null) {
            ProximitySensorHolder holder = sensorListener;
            // Acts only if the holder's listener is registered; the holder itself stays
            // referenced, unlike the light reader below.
            if (holder.listener != null && holder.enabled) {
                ProximitySensorListener detector = holder.listener;
                // Unregistering happens under the listener's lock.
                synchronized (detector) {
                    detector.unregister();
                }
                holder.enabled = false;
            }
        }
        if (lightSensorHolder != null) {
            LightSensorReader reader = lightSensorHolder;
            if (reader.lightSensor != null && reader.active) {
                SensorTracker listener = reader.lightSensor;
                synchronized (listener) {
                    // The tracker is reset before it is unregistered, and both steps run under its
                    // lock.
                    listener.reset();
                    listener.sensorManager.unregisterListener(listener);
                }
                reader.active = false;
            }
            // The light reader is dropped, so a restart has to supply a new one.
            lightSensorHolder = null;
        }
        // lightSensor is unregistered on its own, separately from the reader's tracker above.
        if (lightSensor != null) {
            lightSensor.sensorManager.unregisterListener(lightSensor);
            lightSensor = null;
        }
    }
}

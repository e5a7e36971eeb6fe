package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * Helper for the Android light sensor.
 */
public final class LightSensorReader {

    /**
     * Sensor for light reading.
     */
    public final SensorTracker lightSensor;

    public boolean active;

    /**
     * Instantiates the light sensor tracker; it stays null if the device has no light sensor.
     */
    public LightSensorReader(final Context context) {
        final SensorManager fm =
                (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        final Sensor lightSensor =
                fm.getDefaultSensor(Sensor.TYPE_LIGHT);
        // getDefaultSensor returns null when there is no light sensor, so callers must null-check
        // lightSensor.
        if (lightSensor == null) {
            this.lightSensor = null;
        } else {
            this.lightSensor = new SensorTracker(fm, lightSensor);
        }
    }

}

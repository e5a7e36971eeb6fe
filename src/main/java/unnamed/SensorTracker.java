/*
 * Tracks a sensor's first value and the uptime of its last change. reset sets the value to NaN and
 * the time to 0, so the next reading always counts as a change. register subscribes this tracker
 * with SensorManager at delay 3, SENSOR_DELAY_NORMAL. onSensorChanged ignores events with no
 * values and only updates state when the reading differs.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

public final class SensorTracker implements SensorEventListener {
    private final Sensor sensor;
    final SensorManager sensorManager;
    static float threshold = 12.0f;
    long lastChangeTime;
    float lastValue;

    public SensorTracker(SensorManager sensorManager, Sensor sensor) {
        this.sensorManager = sensorManager;
        this.sensor = sensor;
        reset();
    }


    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.values != null && sensorEvent.values.length != 0) {
            float f = sensorEvent.values[0];
            // NaN compares unequal to everything, so f != lastValue already holds after reset. The
            // isNaN test makes that first-reading case explicit.
            if (Float.isNaN(this.lastValue) || f != this.lastValue) {
                this.lastValue = f;
                // uptimeMillis excludes time spent in deep sleep.
                this.lastChangeTime = SystemClock.uptimeMillis();
            }
        }
    }

    public final void register() {
        synchronized (this) {
            this.sensorManager.registerListener(this, this.sensor, 3);
        }
    }

    final void reset() {
        this.lastValue = Float.NaN;
        this.lastChangeTime = 0;
    }
}

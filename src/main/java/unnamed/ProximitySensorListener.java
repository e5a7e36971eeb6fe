/*
 * Turns proximity readings into onNear and onFar callbacks, notifying only when the derived state
 * changes. The state is updated under the object lock, and the callback runs after the lock is
 * released.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class ProximitySensorListener implements SensorEventListener {
	final ProximityCallback callback;
	private final SensorManager sensorManager;
	private final Sensor sensor;
	private final float maxRange;
	
	// Distance up to which an object counts as near; half the sensor's
	// maximum range when that is positive, else 2.
	private static float nearThreshold = 2.0f;
	
	private boolean listening;
	int state = StateKind.STATE_ONE;
	
	public ProximitySensorListener(SensorManager sensorManager, Sensor sensor, ProximityCallback callback) {
		this.sensorManager = sensorManager;
		this.sensor = sensor;
		maxRange = sensor.getMaximumRange();
		// The threshold is static, so each new listener sets the value every instance uses; a
		// maximum range of 5 gives 2.5.
		nearThreshold = maxRange / 2.0f;
		if (nearThreshold <= 0.0f) {
			nearThreshold = 2.0f;
		}
		this.callback = callback;
		listening = false;
	}
	
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
		// Empty
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		// Events without values are ignored and leave the state unchanged.
		if (null == event.values || 0 == event.values.length) {
			return;
		}

		int state;
		float distance = event.values[0];
		// STATE_TWO needs a reading at or below the threshold that is not exactly the maximum
		// range; with range 5, readings 0 and 2.5 give STATE_TWO, while 3 and 5 give STATE_ONE.
		if (!(distance > nearThreshold) && distance != maxRange) {
			state = StateKind.STATE_TWO;
		} else {
			state = StateKind.STATE_ONE;
		}

		synchronized(this) {
			if (state == this.state) {
				// Don't notify if the state hasn't changed.
				return;
			}
			this.state = state;

			if (listening && this.state == StateKind.STATE_ONE) {
				unregister();
			}
		}

		// The state indexes StateSwitchMap.cases at state minus one; results other than 1 and 2
		// notify nobody.
		switch (StateSwitchMap.cases[state - 1]) {
		case 1:
			callback.onFar();
			break;
		case 2:
			callback.onNear();
			break;
		default:
			break;
		}
	}
	
	public final synchronized void register() {
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		listening = false;
	}
	
	final void unregister() {
		sensorManager.unregisterListener(this);
		listening = false;
	}
}

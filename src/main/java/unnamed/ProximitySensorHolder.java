/*
 * Looks up the default proximity sensor and wraps it in a ProximitySensorListener; on devices
 * without one, listener stays null, so callers must check it.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

public final class ProximitySensorHolder {
	public final ProximitySensorListener listener;
	public boolean enabled;
	
	public ProximitySensorHolder(Context ctx, ProximityCallback callback) {
		SensorManager sm = (SensorManager)(ctx.getSystemService(Context.SENSOR_SERVICE));
		Sensor proximity = sm.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		if(null == proximity) {
			listener = null;
		} else {
			listener = new ProximitySensorListener(sm, proximity, callback);
		}
	}
}

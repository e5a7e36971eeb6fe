/*
 * Exposes one URI constant built by appending the sensor_type path segment to REGISTRATION_URI.
 */
package unnamed;

import android.net.Uri;

public interface SensorTypes {
    Uri SENSOR_TYPE_URI = Uri.withAppendedPath(LiveWareContract.REGISTRATION_URI, "sensor_type");
}

/*
 * Defines the sensor URI as the registration URI with "sensor" appended.
 */
package unnamed;

import android.net.Uri;

public interface SensorEventContract {
    public static final Uri sensorUri = Uri.withAppendedPath(LiveWareContract.REGISTRATION_URI, "sensor");
}

package unnamed;

import android.net.Uri;

public interface ProviderUris
{
    /**
     * Device entries live under the "device" path of REGISTRATION_URI.
     */
    Uri DEVICE_URI = Uri.withAppendedPath(LiveWareContract.REGISTRATION_URI, "device");

    /**
     * Host application entries live under the "host_application" path of REGISTRATION_URI.
     */
    Uri DISPLAY_URI = Uri.withAppendedPath(LiveWareContract.REGISTRATION_URI, "display");

    Uri HOST_APP_URI = Uri.withAppendedPath(LiveWareContract.REGISTRATION_URI, "host_application");
}

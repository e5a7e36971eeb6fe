package unnamed;

import android.net.Uri;

public interface ProviderUris
{
    /**
     * Device entries live under the "device" path of REGISTRATION_URI.
     */
    Uri DEVICE_URI = Uri.withAppendedPath(LiveWareContract.REGISTRATION_URI, "device");
}

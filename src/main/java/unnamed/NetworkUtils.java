package unnamed;

import android.net.ConnectivityManager;

public final class NetworkUtils {

    /**
     * Determines whether the device reports tetherable Wi-Fi interfaces.
     * 
     * @return Whether the tetherable Wi-Fi regexes are non-empty.
     */
    public static boolean isWifiTetheringSupported()
    {
        // Gives true only when tethering is supported and at least one tetherable Wi-Fi regex is
        // reported.
        ConnectivityManager cm = AppContext.getInstance().getConnectivityManager();
        if (Tethering.isTetheringSupported(cm)) {
            String[] wifiRegex = Tethering.getTetherableWifiRegexs(cm);
            return wifiRegex != null && wifiRegex.length != 0;
        }

        return false;
    }

    public static boolean isWifiApOn()
    {
    	// Reports whether the Wi-Fi access point is on, per WifiApManager.
    	return WifiApManager.isWifiApOn(AppContext.getInstance().getWifiManager());
    }
}

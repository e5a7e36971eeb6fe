/*
 * Reports mobile and total byte counts, sent and received. It prefers TrafficStats and falls back
 * to reading /sys/class/net/<iface> files when TrafficStats throws or returns a negative value.
 * The mobile fallback uses the first listed mobile interface whose carrier reads positive and
 * whose counter can be read. The total fallback adds the Wi-Fi interface's counter to the mobile
 * count, but only while Wi-Fi tethering is not active. The Wi-Fi name, connectivity manager,
 * tether patterns and path builder are static, filled lazily, kept for the process and used
 * without synchronisation.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.TrafficStats;

/**
 * A class that counts the traffic and is compatible with older version of
 * Android.
 */
public final class TrafficCounter
{
    /**
     * Mobile interface names are probed in this order; the first one with a carrier and a readable
     * counter wins.
     */
    private static final String[] mobileInterfaces = {
            "rmnet0", "pdp0", "ppp0", "svnet0"
    };

    /**
     * Slot 0 starts null and is filled on first use from the wifi.interface system property;
     * callers here only read slot 0.
     */
    private static final String[] wifiInterfaces = {
            null, "wlan0", "eth0", "athwlan0", "tiwlan0", "eth1"
    };
    private static String[] interfaceNames;

    /**
     * Get the interface name of the wifi interface.
     *
     * @return the string represent interface name.
     */
    public static String getWifiInterface() {
        // The "__" prefix on the fallback value is stripped by getWifiInterfaces, so this fallback
        // turns into tiwlan0 there.
        return SystemPropertyReader.get("wifi.interface", "__tiwlan0");
    }

    private static String[] getWifiInterfaces() {
        // Resolved once; the stripped name then stays cached in slot 0 for later calls.
        if (wifiInterfaces[0] == null) {
            String iface = getWifiInterface();
            if (iface.startsWith("__")) {
                iface = iface.substring(2);
            }
            wifiInterfaces[0] = iface;
        }

        return wifiInterfaces;
    }

    /**
     * Get total mobile transmitted bytes.
     *
     * @return the number of bytes sent through mobile interfaces.
     */
    public static long getMobileTxBytes() {
        long result = 0;
        try {
            result = TrafficStats.getMobileTxBytes();
            // A negative result, such as TrafficStats' -1 for unsupported, falls through to the
            // sysfs probe.
            if (result >= 0) {
                return result;
            }
        } catch (Throwable e) {}

        // Long.MIN_VALUE marks that nothing was read; it is returned as 0, so callers never see a
        // negative count.
        result = Long.MIN_VALUE;
        for (String ifname : mobileInterfaces) {
            if (!hasCarrier(ifname)) {
                continue;
            }
            result = readStat(ifname, "/statistics/tx_bytes");
            if (result != Long.MIN_VALUE) {
                break;
            }
        }
        return result == Long.MIN_VALUE ? 0 : result;
    }

    public static long getTotalTxBytes(final Context context) {
        long result = 0;
        try {
            result = TrafficStats.getTotalTxBytes();
            if (result >= 0) {
                return result;
            }
        } catch (Throwable e) {}

        // Starts from the mobile total, which is already 0 when nothing could be read.
        result = getMobileTxBytes();

        // The Wi-Fi counter is added only when no tethered interface matches. For example, mobile
        // 1000 plus wlan 500 gives 1500, but with tethering active the result is 1000.
        if (!isTetheringActive(context)) {
            String ifname = getWifiInterfaces()[0];
            if (hasCarrier(ifname)) {
                long tmp = readStat(ifname, "/statistics/tx_bytes");
                if (tmp != Long.MIN_VALUE) {
                    result += tmp;
                }
            }
        }
        return result;
    }

    private static long readStat(final String ifname, final String stat) {
        // The shared builder is cleared and reused for each path, for example
        // /sys/class/net/rmnet0/statistics/tx_bytes. Long.MIN_VALUE is passed as the default
        // result.
        pathBuilder.setLength(0);
        pathBuilder.append("/sys/class/net/").append(ifname).append(stat);
        return ProcFileReader.readLongOrDefault(pathBuilder.toString(), Long.MIN_VALUE);
    }

    private static boolean hasCarrier(final String ifname) {
        // An unreadable carrier file yields Long.MIN_VALUE, and a value of 0 also counts as no
        // carrier; only positive values pass.
        long carrier = readStat(ifname, "/carrier");
        return carrier > 0;
    }

    /**
     * Get total mobile received bytes.
     *
     * @return the number of bytes received through mobile interfaces.
     */
    public static long getMobileRxBytes() {
        long result = 0;
        try {
            result = TrafficStats.getMobileRxBytes();
            if (result >= 0) {
                return result;
            }
        } catch (Throwable e) {}

        // The same probe as getMobileTxBytes, using rx_bytes instead.
        result = Long.MIN_VALUE;
        for (String ifname : mobileInterfaces) {
            if (!hasCarrier(ifname)) {
                continue;
            }
            result = readStat(ifname, "/statistics/rx_bytes");
            if (result != Long.MIN_VALUE) {
                break;
            }
        }
        return result == Long.MIN_VALUE ? 0 : result;
    }

    public static long getTotalRxBytes(final Context context) {
        long result = 0;
        try {
            result = TrafficStats.getTotalRxBytes();
            if (result >= 0) {
                return result;
            }
        } catch (Throwable e) {}

        result = getMobileRxBytes();

        // Follows the same tethering rule as getTotalTxBytes, using rx_bytes.
        if (!isTetheringActive(context))  {
            String ifname = getWifiInterfaces()[0];
            if (hasCarrier(ifname)) {
                long tmp = readStat(ifname, "/statistics/rx_bytes");
                if (tmp != Long.MIN_VALUE) {
                    result += tmp;
                }
            }
        }
        return result;
    }

    private static ConnectivityManager connectivityManager;

    private static StringBuilder pathBuilder = new StringBuilder(128);

    private static boolean isTetheringActive(final Context context) {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        boolean isTethering = false;
        // Tetherable Wi-Fi patterns are fetched once. A null answer becomes an empty array, which
        // is not refetched, so tethering is reported false from then on.
        if (interfaceNames == null) {
            interfaceNames = Tethering.getTetherableWifiRegexs(connectivityManager);
            if (interfaceNames == null) {
                interfaceNames = new String[] {};
            }
        }
        if (interfaceNames.length != 0) {
            // Each tethered interface name is checked against each pattern, and a single match
            // sets the result.
            String[] tethered = Tethering.getTetheredIfaces(connectivityManager);
            if (tethered != null) {
                for (String s : tethered) {
                    for (String regex : interfaceNames) {
                        // Entries are matched as patterns.
                        if (s.matches(regex)) {
                            isTethering = true;
                            break;
                        }
                    }
                }
            }
        }
        return isTethering;
    }
}

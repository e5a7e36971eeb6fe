/*
 * Reaches tethering functions of ConnectivityManager through reflection and framework resources,
 * and caches each lookup in static fields. Each group of lookups runs once behind its own flag,
 * which is set before the lookup, so a missing method stays null and is never retried. Callers
 * then get null or false instead of an exception. From Android N on, the interface regexes come
 * from framework string arrays, and isTetheringSupported rebuilds its answer from a system
 * property, a global setting, a user restriction and those arrays. Hotspot start and stop go
 * through startTethering and stopTethering.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.UserManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;

final public class Tethering {
    /**
     * Set by initTetherMethods before its lookups run. Each Method below stays null if its own
     * lookup threw.
     */
    private static boolean methodsLoaded;
    private static Method tetheredIfacesMethod;
    private static Method tetherableIfacesMethod;
    private static Method usbRegexesMethod;
    private static Method wifiRegexesMethod;
    private static Method bluetoothRegexsMethod;
    private static Method erroredIfacesMethod;
    private static Method setUsbTetheringMethod;
    private static Method isTetheringSupportedMethod;

    /**
     * Guards the one-time lookup of isNetworkSupported(int).
     */
    private static boolean networkChecked;
    private static Method isNetworkSupportedMethod;

    /**
     * Guards initResources. The regex arrays stay null when their resource is not found. Once
     * loaded, upstreamTypes is a list, empty when its resource is missing, never null.
     */
    private static boolean resourcesLoaded;
    private static String[] usbRegexes;
    private static String[] wifiRegexes;
    private static String[] bluetoothRegexes;
    private static Collection<Integer> upstreamTypes;

    /**
     * Guards initWifiApMethods. startTetheringMethod is looked up only when the callback class
     * loaded.
     */
    private static boolean wifiApChecked;
    private static Class<?> startTetheringCallbackClass;
    private static Method startTetheringMethod;
    private static Method stopTetheringMethod;

    /**
     * Only element 0 is checked. For example, {"rndis0","wlan0"} gives "rndis0", but {"", "wlan0"}
     * gives null even though a later entry is non-empty.
     */
    public static String getTetheredIface(final ConnectivityManager cm) {
        final String[] tethered = getTetheredIfaces(cm);
        if (!ArrayUtils.isEmpty(tethered)) {
            final String ifname = tethered[0];
            if (!TextUtils.isEmpty(ifname)) {
                return ifname;
            }
        }
        return null;
    }

    public static String[] getTetheredIfaces(final ConnectivityManager cm) {
        initTetherMethods();
        // Gives null when the method is absent or the call throws; otherwise it returns the array
        // the platform returned.
        if (null != tetheredIfacesMethod) {
            try {
                return (String[])tetheredIfacesMethod.invoke(cm);
            } catch (Exception ignore) {}
        }
        return null;
    }

    public static String[] getTetherableIfaces(final ConnectivityManager cm) {
        initTetherMethods();
        if (null != tetherableIfacesMethod) {
            try {
                return (String[])tetherableIfacesMethod.invoke(cm);
            } catch (Exception ignore) {}
        }
        return null;
    }

    public static String[] getTetherableWifiRegexs(final ConnectivityManager cm) {
        // From N on, the framework resource array is used; below N, the reflective getter is
        // called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            initResources();
            return wifiRegexes;
        } else {
            initTetherMethods();
            if (null != wifiRegexesMethod) {
                try {
                    return (String[])wifiRegexesMethod.invoke(cm);
                } catch (Exception ignore) {}
            }
            return null;
        }
    }

    public static String[] getTetherableUsbRegexs(final ConnectivityManager cm) {
        // Same split as the Wi-Fi variant, using the USB resource or method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            initResources();
            return usbRegexes;
        } else {
            initTetherMethods();
            if (null != usbRegexesMethod) {
                try {
                    return (String[])usbRegexesMethod.invoke(cm);
                } catch (Exception ignore) {}
            }
            return null;
        }
    }

    public static String[] getTetherableBluetoothRegexs(final ConnectivityManager cm) {
        // Same split again, for Bluetooth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            initResources();
            return bluetoothRegexes;
        } else {
            initTetherMethods();
            if (null != bluetoothRegexsMethod) {
                try {
                    return (String[])bluetoothRegexsMethod.invoke(cm);
                } catch (Exception ignore) {}
            }
            return null;
        }
    }

    public static String[] getTetheringErroredIfaces(final ConnectivityManager cm) {
        initTetherMethods();
        if (null != erroredIfacesMethod) {
            try {
                return (String[])erroredIfacesMethod.invoke(cm);
            } catch (Exception ignore) {}
        }
        return null;
    }

    private static void initTetherMethods() {
        if (!methodsLoaded) {
            methodsLoaded = true;
            // Each lookup has its own try, so one missing method does not stop the others from
            // being found.
            try {
                tetheredIfacesMethod = ConnectivityManager.class.getMethod("getTetheredIfaces");
            } catch (Exception ignore) {}
            try {
                tetherableIfacesMethod = ConnectivityManager.class.getMethod("getTetherableIfaces");
            } catch (Exception ignore) {}
            try {
                usbRegexesMethod = ConnectivityManager.class.getMethod("getTetherableUsbRegexs");
            } catch (Exception ignore) {}
            try {
                wifiRegexesMethod = ConnectivityManager.class.getMethod("getTetherableWifiRegexs");
            } catch (Exception ignore) {}
            try {
                bluetoothRegexsMethod = ConnectivityManager.class.getMethod("getTetherableBluetoothRegexs");
            } catch (Exception ignore) {}
            try {
                erroredIfacesMethod = ConnectivityManager.class.getMethod("getTetheringErroredIfaces");
            } catch (Exception ignore) {}
            try {
                isTetheringSupportedMethod = ConnectivityManager.class.getMethod("isTetheringSupported");
            } catch (Exception ignore) {}
            try {
                // setUsbTethering is looked up with a boolean parameter.
                setUsbTetheringMethod = ConnectivityManager.class.getMethod("setUsbTethering", boolean.class);
            } catch (Exception ignore) {}
        }
    }

    public static boolean isNetworkSupported(final ConnectivityManager cm) {
        // Always asks about TYPE_MOBILE. A missing method, a failed invocation or a null result
        // (which throws on unboxing and is caught) all give false.
        final int type = ConnectivityManager.TYPE_MOBILE;
        if (!networkChecked) {
            networkChecked = true;
            try {
                isNetworkSupportedMethod = ConnectivityManager.class.getMethod("isNetworkSupported", int.class);
            } catch (Exception ignore) {}
        }
        if (null != isNetworkSupportedMethod) {
            try {
                return (Boolean) isNetworkSupportedMethod.invoke(cm, type);
            } catch (Exception ignore) {}
        }
        return false;
    }

    private static void initResources() {
        if (!resourcesLoaded) {
            resourcesLoaded = true;
            // The application context from BaseApplication supplies the resources, so this relies
            // on that instance being available.
            final Context ctx = BaseApplication.getInstance();
            usbRegexes = getResourceStringArray(ctx, "config_tether_usb_regexs");
            wifiRegexes = getResourceStringArray(ctx,"config_tether_wifi_regexs");
            bluetoothRegexes = getResourceStringArray(ctx,"config_tether_bluetooth_regexs");
            // The int array is boxed into a list. A missing resource leaves the list empty, which
            // makes isTetheringSupported report false on N and later.
            final Collection<Integer> types = new ArrayList<>();
            final int[] resourceIntArray = getResourceIntArray(ctx, "config_tether_upstream_types");
            if (null != resourceIntArray) {
                for (final int i : resourceIntArray) {
                    types.add(i);
                }
            }
            upstreamTypes = types;
        }
    }

    private static String[] getResourceStringArray(final Context ctx, final String name) {
        // Finds the resource id by field name in the framework's R.array class. An id of 0 means
        // not found and gives null, as does a failure to load the array.
        final int id = ReflectionUtils.getStaticInt("com.android.internal.R$array", name);
        if (id != 0) {
            try {
                return ctx.getResources().getStringArray(id);
            } catch (Exception ignore) {}
        }
        return null;
    }

    private static int[] getResourceIntArray(final Context ctx, final String name) {
        // Same lookup as getResourceStringArray, for an int array.
        final int id = ReflectionUtils.getStaticInt("com.android.internal.R$array", name);
        if (id != 0) {
            try {
                return ctx.getResources().getIntArray(id);
            } catch (Exception ignore) {}
        }
        return null;
    }

    public static boolean isTetheringSupported(final ConnectivityManager cm) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final Context ctx = BaseApplication.getInstance();
            // A ro.tether.denied value of "true" makes the default for tether_supported 0. Any
            // other value, including the "false" fallback, makes it 1.
            final boolean TETHER_ALLOW_VC_DEFAULT = SystemPropertyReader.get("ro.tether.denied", "false").equals("true") ? false
                    : true;

            final UserManager um = (UserManager)ctx.getSystemService(Context.USER_SERVICE);
            // Tethering counts as allowed only if the setting is non-zero and the user has no
            // DISALLOW_CONFIG_TETHERING restriction. For example, with the setting absent and the
            // property unset the default is 1, so only the restriction can block it.
            final boolean TETHER_ALLOWED = 0 != Settings.Global.getInt(ctx.getContentResolver(),
                    "tether_supported", TETHER_ALLOW_VC_DEFAULT ? 1 : 0) &&
                    !um.hasUserRestriction(UserManager.DISALLOW_CONFIG_TETHERING);
            boolean boolValue = TETHER_ALLOWED;
            if (boolValue) {
                // At least one of the USB, Wi-Fi or Bluetooth regex arrays must be non-empty. The
                // first of these getters calls initResources, which loads upstreamTypes, so the
                // upstream check below must stay after them.
                boolValue = !ArrayUtils.isEmpty(getTetherableUsbRegexs(cm)) ||
                    !ArrayUtils.isEmpty(getTetherableWifiRegexs(cm)) ||
                    !ArrayUtils.isEmpty(getTetherableBluetoothRegexs(cm));
                if (boolValue) {
                    // There must also be at least one configured upstream type.
                    boolValue = null != upstreamTypes && 0 != upstreamTypes.size();
                }
            }
            return boolValue;
        } else {
            // Below N the platform's own isTetheringSupported is called, and any failure gives
            // false.
            boolean canTether = false;
            initTetherMethods();
            if (null != isTetheringSupportedMethod) {
                try {
                    canTether = (Boolean) isTetheringSupportedMethod.invoke(cm);
                } catch (Exception ignore) {}
            }
            return canTether;
        }
    }

    private static void initWifiApMethods() {
        if (!wifiApChecked) {
            wifiApChecked = true;
            startTetheringCallbackClass = null;
            try {
                // Referencing the callback class throws NoClassDefFoundError where it does not
                // exist, which is why that error is caught along with Exception.
                startTetheringCallbackClass = ConnectivityManager.OnStartTetheringCallback.class;
            } catch (Exception | NoClassDefFoundError e) {
                Logger2.log(BaseApplication.getInstance(), "no ConnectivityManager#OnStartTetheringCallback class");
            }
            if (null != startTetheringCallbackClass) {
                try {
                    // startTethering is looked up with (int, boolean, callback) parameters.
                    // Without the callback class it stays null.
                    startTetheringMethod = ConnectivityManager.class.getMethod("startTethering", int.class, boolean.class, startTetheringCallbackClass);
                } catch (Exception e) {
                    Logger2.log(BaseApplication.getInstance(), "no startTethering method");
                }
            }
            try {
                // stopTethering is looked up on its own, so it can be present even when
                // startTethering is not.
                stopTetheringMethod = ConnectivityManager.class.getMethod("stopTethering", int.class);
            } catch (Exception e) {
                Logger2.log(BaseApplication.getInstance(), "no stopTethering method");
            }
        }
    }

    /**
     * True only means the reflective call returned, not that the hotspot is confirmed off.
     * Failures are logged and give false.
     */
    public static boolean stopWifiAp(final ConnectivityManager cm) {
        initWifiApMethods();
        if (null != stopTetheringMethod) {
            try {
                stopTetheringMethod.invoke(cm, ConnectivityManager.TYPE_MOBILE);
                return true;
            } catch (Exception e) {
                Logger2.log(BaseApplication.getInstance(), "stop wifi ap", e);
            }
        }
        return false;
    }

    public static boolean startWifiAp(final ConnectivityManager cm) {
        initWifiApMethods();
        if (null != startTetheringMethod) {
            OnStartTetheringCallback cb = null;
            // Below O the callback stays null and is passed as null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    cb = new OnStartTetheringCallback();
                } catch (Exception e) {
                    Logger2.log(BaseApplication.getInstance(), "start wifi ap", e);
                }
            }
            try {
                // The boolean argument is always false, and no result is read back through the
                // callback, so true only means the invocation did not throw.
                startTetheringMethod.invoke(cm, ConnectivityManager.TYPE_MOBILE, false, cb);
                return true;
            } catch (Exception e) {
                Logger2.log(BaseApplication.getInstance(), "start wifi ap", e);
            }
        }
        return false;
    }

    /** Callback of startTethering; the result is not used. */
    static final class OnStartTetheringCallback extends ConnectivityManager.OnStartTetheringCallback {
    }
}

/*
 * Reads and switches the Wi-Fi hotspot through hidden WifiManager methods found by reflection.
 * loadMethods looks up the methods and state constants once per process, and every public call
 * runs it first. A method that is missing stays null, and the public calls then log and return
 * false or null instead of throwing. setWifiApEnabled first tries the Tethering helper on newer
 * systems and falls back to the reflected call.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * check+set wifi ap state.
 */
public final class WifiApManager {
  /**
   * Set before any lookup, so a failed lookup is never retried later in the process.
   */
  private static boolean reflectionLoaded = false;
  private static Method setWifiApEnabledMethod;
  private static Method getWifiApStateMethod;
  private static Method isWifiApEnabledMethod;
  private static Method getWifiApConfigMethod;

  /**
   * Overwritten by loadMethods from WifiManager's own fields when those can be read; these
   * literals are used otherwise.
   */
  public static int WIFI_AP_STATE_DISABLING = 10;
  public static int WIFI_AP_STATE_DISABLED = 11;
  public static int WIFI_AP_STATE_ENABLING = 12;
  public static int WIFI_AP_STATE_ENABLED = 13;
  public static int WIFI_AP_STATE_FAILED = 14;

  private static void loadMethods() {
    if (!reflectionLoaded) {
      reflectionLoaded = true;

      try {
        Class<?>[] wifiApParameters = new Class[] { WifiConfiguration.class, Boolean.TYPE };
        setWifiApEnabledMethod = WifiManager.class.getMethod("setWifiApEnabled", wifiApParameters);
      } catch (final Exception e) {
      }

      try {
        getWifiApStateMethod = WifiManager.class.getMethod("getWifiApState");
      } catch (final Exception e) {
      }

      try {
        isWifiApEnabledMethod = WifiManager.class.getMethod("isWifiApEnabled");
      } catch (final Exception e) {
      }

      try {
        getWifiApConfigMethod = WifiManager.class.getMethod("getWifiApConfiguration");
      } catch (final Exception e) {
      }

      // All five fields are read in one try block. If one is missing, the fields after it keep
      // their defaults, while those already read stay updated.
      try {
        Class<WifiManager> clazz = WifiManager.class;
        WIFI_AP_STATE_DISABLING = (Integer) clazz.getField("WIFI_AP_STATE_DISABLING").get(null);
        WIFI_AP_STATE_DISABLED = (Integer) clazz.getField("WIFI_AP_STATE_DISABLED").get(null);
        WIFI_AP_STATE_ENABLING = (Integer) clazz.getField("WIFI_AP_STATE_ENABLING").get(null);
        WIFI_AP_STATE_ENABLED = (Integer) clazz.getField("WIFI_AP_STATE_ENABLED").get(null);
        WIFI_AP_STATE_FAILED = (Integer) clazz.getField("WIFI_AP_STATE_FAILED").get(null);
      } catch (final Exception e) {
      }
    }
  }

  /**
   * 返回当前的wifiAP状态
   * 
   * @param wifiManager wifiManager
   */
  public static boolean isWifiApOn(WifiManager wifiManager) {
    loadMethods();

    // Any invocation error is logged and reported as off, the same as when the method is missing.
    if (isWifiApEnabledMethod != null) {
      try {
        boolean enabled = (Boolean) isWifiApEnabledMethod.invoke(wifiManager);
        return enabled;
      } catch (final Exception e) {
        Logger2.log(BaseApplication.getInstance(), "is wifi ap on", e);
      }
    } else {
      Logger2.log(BaseApplication.getInstance(), "no isWifiApEnabled method");
    }

    return false;
  }

  /**
   * 先使用Tethering，失败后再用反射方法
   */
  public static boolean setWifiApEnabled(WifiManager wifiManager, boolean isOn) {
    // On API 25 and up, the Tethering path is tried only when the app holds MANAGE_USERS. If the
    // permission is missing, or the Tethering call reports failure, the reflected call below is
    // tried.
    if (Build.VERSION.SDK_INT >= 25) {
      Context context = BaseApplication.getInstance();
      if (null != context && PermissionUtil.hasPermissions(context, "android.permission.MANAGE_USERS")) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean result = isOn ? Tethering.startWifiAp(conn) : Tethering.stopWifiAp(conn);
        if (result) {//开启失败后再使用下面的方法试一下
          return true;
        }
      }
    }
    loadMethods();

    if (setWifiApEnabledMethod != null) {
      boolean res = false;

      try {
        // Passes a null configuration and the requested state; an invocation error is logged and
        // leaves res false.
        res = (Boolean) setWifiApEnabledMethod.invoke(wifiManager, (WifiConfiguration) null, isOn);
      } catch (final Exception e) {
        Logger2.log(BaseApplication.getInstance(), "set wifi ap " + (isOn ? "on" : "off"), e);
      }

      return res;
    } else {
      Logger2.log(BaseApplication.getInstance(), "no setWifiApEnabled method");
    }

    return false;
  }

  /**
   * Returns the hotspot configuration, or null when the method is missing or the call fails, after
   * logging either case.
   */
  public static WifiConfiguration getWifiApConfiguration(WifiManager wifiManager) {
    loadMethods();

    if (getWifiApConfigMethod != null) {
      try {
        return (WifiConfiguration) getWifiApConfigMethod.invoke(wifiManager);
      } catch (final Exception e) {
        Logger2.log(BaseApplication.getInstance(), "get wifi ap cfg", e);
      }
    } else {
      Logger2.log(BaseApplication.getInstance(), "no getWifiApConfiguration method");
    }

    return null;
  }
}

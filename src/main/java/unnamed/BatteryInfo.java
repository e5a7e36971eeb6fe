/*
 * Reads battery state from the sticky battery-changed broadcast and formats it for display. Each
 * call fetches that broadcast afresh through registerReceiver with a null receiver, which returns
 * the last sticky intent without registering anything. Only the existence of the charge-counter
 * file is cached. The level, temperature and charger methods read single extras, while the three
 * text methods all go through buildBatteryInfo, which picks a layout by its detail code and the
 * fields by a bitmask.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class BatteryInfo {
  private static final IntentFilter batteryChangedFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
  /**
   * Tri-state cache for hasChargeCounter: 0 means not checked yet, 1 means the file is present, -1
   * means it is absent.
   */
  private static int chargeCounterState = 0;

  public static float getBatteryLevel() {
    Intent batteryStatus = null;
    float batteryLevel = 0;
    Context ctx = AppContext.getContext();

    try {
      batteryStatus = ctx.registerReceiver(null, batteryChangedFilter);
    } catch (final Throwable e) {
      batteryStatus = null;
    }

    if (batteryStatus != null) {
      try {
        int max = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // The raw level is clamped into 0..scale before dividing, so the result is a fraction from
        // 0 to 1; level 57 with scale 100 gives 0.57.
        int level = Math.max(0, Math.min(max, batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)));
        batteryLevel = level / (float) max;

        // Use the charge counter where the device has one
        if (hasChargeCounter()) {
          float chargeCounter = readChargeCounter();

          // The counter replaces the computed level only when it was read and is positive. A
          // failed read returns NaN, and a reading of 0 keeps the broadcast value.
          if (!Float.isNaN(chargeCounter) && chargeCounter > 0) {
            batteryLevel = chargeCounter;
          }
        }
      } catch (final Throwable e) {
        batteryLevel = 0;
      }
    }

    return batteryLevel;
  }

  public static float getBatteryTemperature() {
    Bundle batteryStatus = getBatteryExtras();

    if (batteryStatus != null) {
      int temperature = batteryStatus.getInt(BatteryManager.EXTRA_TEMPERATURE, 0);
      // The extra is in tenths of a degree Celsius, so 315 becomes 31.5.
      return temperature / 10f;
    }

    return 0;
  }

  /**
   * Reads the first line of the counter file as an integer percent, clamps it to 0..100 and scales
   * it to 0..1, so "85" gives 0.85. A missing file or an unparsable line returns NaN.
   */
  private static float readChargeCounter() {
    FileInputStream fstream = null;
    DataInputStream in = null;
    float chargeCounter = Float.NaN;

    try {
      // Open the file that we want to work with
      fstream = new FileInputStream("/sys/devices/platform/cpcap_battery/power_supply/battery/charge_counter");
      in = new DataInputStream(new BufferedInputStream(fstream, 256));
      String line = in.readLine();
      in.close();
      chargeCounter = Math.max(0, Math.min(100, Integer.parseInt(line))) / 100f;
    } catch (final Exception e) {
    } finally {
      // Close the stream
      if (in != null) {
        try {
          in.close();
        } catch (final IOException e) {
        }
      }
    }

    return chargeCounter;
  }

  public static float toFahrenheit(float battTemp) {
    // Celsius to Fahrenheit: 31.5 gives 88.7.
    return 9f * battTemp / 5f + 32f;
  }

  public static String getBatteryDetail(Context context, int charging) {
    return buildBatteryInfo(context, 3, " ", charging);
  }

  /**
   * Builds the battery text, or returns null when no broadcast extras or resources are available.
   * Detail 1 fills a formatted string resource with all five values. Detail 2, and any other
   * value, join the selected parts with sep, where charging is a bitmask: 1 health, 2 voltage, 4
   * temperature, 8 technology. The two join layouts differ only in precision: detail 2 prints
   * "4.123V" and "31.5°C", while the others print "4.12V" and "32°C".
   */
  private final static String buildBatteryInfo(Context context, int detail, String sep, int charging) {
    String detailBatteryInfo = null;
    Bundle batteryStatus = getBatteryExtras();

    if (batteryStatus != null) {
      Resources res = context.getResources();

      if (res != null) {
        String[] healthArray = res.getStringArray(R.array.battery_health);
        // Health constants start at 1, so subtracting 1 gives the array index; out-of-range values
        // use entry 0.
        int health = batteryStatus.getInt(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN) - 1;
        if (health < 0 || health >= healthArray.length) {
          health = 0;
        }
        String strHealth = healthArray[health];
        // EXTRA_VOLTAGE is in millivolts, so 4123 becomes 4.123 V; a missing extra gives 0 and
        // triggers the fallback.
        float battvolt = batteryStatus.getInt(BatteryManager.EXTRA_VOLTAGE, 0) / 1000f;

        // Fall back to the sysfs voltage files when the broadcast has no usable voltage
        if (battvolt < 1f) {
          // batt_vol is treated as millivolts, while voltage_now is in microvolts and is divided
          // by 1000 to match. If both reads fail, -1 / 1000 is 0 in long arithmetic, so the
          // voltage shows as 0.
          long volt = ProcFileReader.readLongOrDefault("/sys/class/power_supply/battery/batt_vol", -1L);
          if (volt < 0L) {
            volt = ProcFileReader.readLongOrDefault("/sys/class/power_supply/battery/voltage_now", -1L) / 1000L;
          }
          battvolt = volt / 1000f;
        }

        String battTempUnit = "C";
        float battTemp = batteryStatus.getInt(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;

        if (!PrefWnd.useCelsius(context)) {
          battTemp = toFahrenheit(battTemp);
          battTempUnit = "F";
        }

        String techno = batteryStatus.getString(BatteryManager.EXTRA_TECHNOLOGY);

        // A missing technology string falls back to the first health entry, the same text used for
        // an unknown health.
        if (techno == null) {
          techno = healthArray[0];
        }

        if (detail == 1) {
          detailBatteryInfo = res.getString(R.string.battery_detail_info, strHealth, Float.valueOf(battvolt), Float.valueOf(battTemp),
              battTempUnit, techno);
        } else if (detail == 2) {
          ArrayList<String> list = new ArrayList<String>(4);

          if ((charging & 1) != 0) {
            list.add(strHealth);
          }

          if ((charging & 2) != 0) {
            list.add(String.format("%.3fV", Float.valueOf(battvolt)));
          }

          if ((charging & 4) != 0) {
            list.add(String.format("%.1f°%s", Float.valueOf(battTemp), battTempUnit));
          }

          if ((charging & 8) != 0) {
            list.add(techno);
          }

          detailBatteryInfo = TextUtils.join(sep, list);
        } else {
          ArrayList<String> list = new ArrayList<String>(4);

          if ((charging & 1) != 0) {
            list.add(strHealth);
          }

          if ((charging & 2) != 0) {
            list.add(String.format("%.2fV", Float.valueOf(battvolt)));
          }

          if ((charging & 4) != 0) {
            list.add(String.format("%.0f°%s", Float.valueOf(battTemp), battTempUnit));
          }

          if ((charging & 8) != 0) {
            list.add(techno);
          }

          detailBatteryInfo = TextUtils.join(sep, list);
        }
      }
    }

    return detailBatteryInfo;
  }

  public static String getBatteryInfoJoined(Context context, String sep, int charging) {
    return buildBatteryInfo(context, 2, sep, charging);
  }

  public static String getBatteryInfoLine(Context context, boolean lineSep) {
    // 0xFF sets all four field bits. lineSep picks the single formatted resource string; otherwise
    // the fields are joined one per line.
    return buildBatteryInfo(context, lineSep ? 1 : 2, "\n", 0xFF);
  }

  public static boolean isCharging() {
    // True for USB, AC or wireless; any other plugged value counts as not charging.
    return getChargerType() != 0;
  }

  public static String getChargerName() {
    Context context = AppContext.getContext();
    String charger = "";

    // Unrecognised plugged values and the unplugged state 0 leave the empty string.
    switch (getPluggedState()) {
    case BatteryManager.BATTERY_PLUGGED_AC:
      charger = context.getString(R.string.charger_ac);
      break;
    case BatteryManager.BATTERY_PLUGGED_USB:
      charger = context.getString(R.string.charger_usb);
      break;
    case BatteryManager.BATTERY_PLUGGED_WIRELESS:
      charger = context.getString(R.string.charger_wireless);
      break;
    }

    return charger;
  }

  /**
   * @return 2 for USB, 1 for AC or wireless, 0 when not plugged
   */
  public static int getChargerType() {
    int plugged = getPluggedState();

    if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
      return 2;
    }

    if ((plugged == BatteryManager.BATTERY_PLUGGED_AC) || (plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS)) {
      return 1;
    }

    return 0;
  }

  /**
   * Returns the EXTRA_PLUGGED value, or 0 when unplugged, when the broadcast is unavailable, or
   * when the call throws.
   */
  private static int getPluggedState() {
    int plugged = 0;
    Context ctx = AppContext.getContext();

    try {
      Intent batteryStatus = ctx.registerReceiver(null, batteryChangedFilter);

      if (batteryStatus != null) {
        plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
      }
    } catch (final Exception e) {
      plugged = 0;
    }

    return plugged;
  }

  private final static Bundle getBatteryExtras() {
    Context ctx = AppContext.getContext();
    Bundle batteryStatus = null;

    try {
      Intent intent = ctx.registerReceiver(null, batteryChangedFilter);

      if (intent != null) {
        batteryStatus = intent.getExtras();
      }
    } catch (final Exception e) {
      batteryStatus = null;
    }

    return batteryStatus;
  }

  /**
   * Checks the file once per process and afterwards answers from the cached state.
   */
  public static boolean hasChargeCounter() {
    if (chargeCounterState != 0) {
      return chargeCounterState == 1;
    }

    File chargesoF = new File("/sys/devices/platform/cpcap_battery/power_supply/battery/charge_counter");

    if (chargesoF.exists()) {
      chargeCounterState = 1;
      return true;
    }

    chargeCounterState = -1;
    return false;
  }
}

/*
 * Keeps the settings of each battery widget in the "widget_battery" shared preferences, one key
 * per field. Each key is a short prefix followed by the widget id, so widget 17's line colour is
 * stored as "rlc17". load reads every field, falling back to defaults. save writes them plus an
 * "id" key, and delete removes that same set of keys. All keys pass through buildKey, which shares
 * one static buffer under a class-wide lock.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public final class WidgetBatteryConfig {
    /**
     * Reused by every key build. It is touched only inside the synchronized buildKey, so
     * concurrent callers never interleave text.
     */
    private static StringBuffer keyBuilder = new StringBuffer(64);
    public int widgetId;
    public int columnCount, rowCount, minWidth, minHeight, maxWidth, maxHeight;
    public int batteryType;
    public int rlColor;
    public float rlWidth;
    public int ulColor;
    public float ulWidth;
    public int iconBgColor, iconTextColor, iconStyle, chartColor;

    WidgetBatteryConfig() {
    }

    /**
     * Missing keys fall back to defaults: sizes 0, batteryType 2, iconStyle 1 and fixed colours
     * and widths. The "id" key is never read; widgetId comes from the argument.
     */
    public static WidgetBatteryConfig load(Context context, int widgetId_) {
        // MODE_MULTI_PROCESS asks the platform to reread the file when another process has changed
        // it.
        SharedPreferences sp = context.getSharedPreferences("widget_battery", Context.MODE_MULTI_PROCESS);
        WidgetBatteryConfig ret = new WidgetBatteryConfig();
        ret.widgetId = widgetId_;
        ret.columnCount = sp.getInt(buildKey("cn", widgetId_), 0);
        ret.rowCount = sp.getInt(buildKey("rn", widgetId_), 0);
        ret.minWidth = sp.getInt(buildKey("miw", widgetId_), 0);
        ret.minHeight = sp.getInt(buildKey("mih", widgetId_), 0);
        ret.maxWidth = sp.getInt(buildKey("maw", widgetId_), 0);
        ret.maxHeight = sp.getInt(buildKey("mah", widgetId_), 0);

        ret.batteryType = sp.getInt(buildKey("bt", widgetId_), 2);
        ret.rlColor = sp.getInt(buildKey("rlc", widgetId_), 0xFF00FFF9);
        ret.rlWidth = sp.getFloat(buildKey("rlw", widgetId_), 0.7f);
        ret.ulColor = sp.getInt(buildKey("ulc", widgetId_), 0x29FFFFFF);
        ret.ulWidth = sp.getFloat(buildKey("ulw", widgetId_), 0.12f);
        ret.iconBgColor = sp.getInt(buildKey("ibc", widgetId_), 0);
        ret.iconTextColor = sp.getInt(buildKey("itc", widgetId_), 0xFFFFFFFF);
        ret.iconStyle = sp.getInt(buildKey("isw", widgetId_), 1);
        ret.chartColor = sp.getInt(buildKey("cic", widgetId_), 0xFFFFFFFF);
        return ret;
    }

    /**
     * For example, ("cn", 5) resets the buffer and returns "cn5".
     */
    private static synchronized String buildKey(String k, int v) {
        keyBuilder.setLength(0);
        keyBuilder.append(k).append(v);
        return keyBuilder.toString();
    }

    public static void delete(Context context, int widgetId_) {
        final WidgetBatteryConfig c = load(context, widgetId_);
        SharedPreferences sp = context.getSharedPreferences("widget_battery", Context.MODE_MULTI_PROCESS);
        // Removes the "id" key and every field key that save writes. apply commits in the
        // background.
        SharedPreferences.Editor e = sp.edit();
        e.remove(buildKey("id", c.widgetId));
        e.remove(buildKey("cn", c.widgetId));
        e.remove(buildKey("rn", c.widgetId));
        e.remove(buildKey("miw", c.widgetId));
        e.remove(buildKey("mih", c.widgetId));
        e.remove(buildKey("maw", c.widgetId));
        e.remove(buildKey("mah", c.widgetId));

        e.remove(buildKey("bt", c.widgetId));
        e.remove(buildKey("rlc", c.widgetId));
        e.remove(buildKey("rlw", c.widgetId));
        e.remove(buildKey("ulc", c.widgetId));
        e.remove(buildKey("ulw", c.widgetId));
        e.remove(buildKey("ibc", c.widgetId));
        e.remove(buildKey("itc", c.widgetId));
        e.remove(buildKey("isw", c.widgetId));
        e.remove(buildKey("cic", c.widgetId));
        e.apply();
    }

    @SuppressLint("CommitPrefEdits")
    public final void save(Context context) {
        SharedPreferences sp = context.getSharedPreferences("widget_battery", Context.MODE_MULTI_PROCESS);
        // Widths are stored as floats and every other field as an int, matching the getters in
        // load. apply writes the changes to disk in the background.
        SharedPreferences.Editor e = sp.edit();
        e.putInt(buildKey("id", widgetId), widgetId);
        e.putInt(buildKey("cn", widgetId), columnCount);
        e.putInt(buildKey("rn", widgetId), rowCount);
        e.putInt(buildKey("miw", widgetId), minWidth);
        e.putInt(buildKey("mih", widgetId), minHeight);
        e.putInt(buildKey("maw", widgetId), maxWidth);
        e.putInt(buildKey("mah", widgetId), maxHeight);

        e.putInt(buildKey("bt", widgetId), batteryType);
        e.putInt(buildKey("rlc", widgetId), rlColor);
        e.putFloat(buildKey("rlw", widgetId), rlWidth);
        e.putInt(buildKey("ulc", widgetId), ulColor);
        e.putFloat(buildKey("ulw", widgetId), ulWidth);
        e.putInt(buildKey("ibc", widgetId), iconBgColor);
        e.putInt(buildKey("itc", widgetId), iconTextColor);
        e.putInt(buildKey("isw", widgetId), iconStyle);
        e.putInt(buildKey("cic", widgetId), chartColor);
        e.apply();
    }
}

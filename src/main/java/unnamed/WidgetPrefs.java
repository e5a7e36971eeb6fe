/*
 * Stores per-widget colour and alpha in one private preferences file, keyed by a letter plus the
 * widget id, such as c12 and a12.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("CommitPrefEdits")
public final class WidgetPrefs {
    public static int getColor(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences("pref_widget_1x1_sf", Context.MODE_PRIVATE);
        // The alpha byte is forced to opaque on read, so a stored 0x00FF0000 comes back as
        // 0xFFFF0000; with nothing stored the result is opaque black.
        return 0xFF000000 | prefs.getInt("c" + appWidgetId, 0xFF000000);
    }

    public static float getAlpha(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences("pref_widget_1x1_sf", Context.MODE_PRIVATE);
        // Defaults to 0.85 when the widget has no stored alpha.
        return prefs.getFloat("a" + appWidgetId, 0.85f);
    }

    public static void setColor(Context context, int appWidgetId, int color) {
        // The colour is stored exactly as given, alpha included; apply writes it asynchronously.
        context.getSharedPreferences("pref_widget_1x1_sf", Context.MODE_PRIVATE).edit().putInt("c" + appWidgetId, color).apply();
    }

    public static void setAlpha(Context context, int appWidgetId, float alpha) {
        context.getSharedPreferences("pref_widget_1x1_sf", Context.MODE_PRIVATE).edit().putFloat("a" + appWidgetId, alpha).apply();
    }

}

/*
 * Reads and writes screen-filter settings in the private "screen_filter" preferences file, keeping
 * separate alpha, color and enabled values per mode. Mode 2 selects the day keys, mode 3 the night
 * keys, and any other mode the plain keys. Each setter writes one key, commits through
 * PrefCommitter.commitOrLog and then calls MyBackupAgent.notifyBackupDataChanged. Getters fall
 * back to defaults when a key is missing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.lorsaza.gphone.aDataOnOff.MyBackupAgent;

public final class ScreenFilterPrefs {

    public static void setAlpha(Context ctx, int mode, float alpha) {
        SharedPreferences prefs = ctx.getSharedPreferences("screen_filter", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        // The key names here must match those in getAlpha, or a saved value is never read back.
        switch (mode) {
            case 2:
                ed.putFloat("sf_alpha_day", alpha);
                break;
            case 3:
                ed.putFloat("sf_alpha_night", alpha);
                break;
            default:
                ed.putFloat("sf_alpha", alpha);
                break;
        }
        // The backup notice is sent only after the edit has been passed to commitOrLog.
        PrefCommitter.commitOrLog(ed);
        MyBackupAgent.notifyBackupDataChanged(ctx);
    }

    public static void setColor(Context ctx, int mode, int col) {
        SharedPreferences prefs = ctx.getSharedPreferences("screen_filter", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        switch (mode) {
            case 2:
                ed.putInt("sf_color_day", col);
                break;
            case 3:
                ed.putInt("sf_color_night", col);
                break;
            default:
                ed.putInt("sf_color", col);
                break;
        }
        PrefCommitter.commitOrLog(ed);
        MyBackupAgent.notifyBackupDataChanged(ctx);
    }

    public static void setEnabled(Context ctx, int mode, boolean enabled) {
        SharedPreferences prefs = ctx.getSharedPreferences("screen_filter", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        switch (mode) {
            case 2:
                ed.putBoolean("sf_enabled_day", enabled);
                break;
            case 3:
                ed.putBoolean("sf_enabled_night", enabled);
                break;
            default:
                ed.putBoolean("sf_enabled", enabled);
                break;
        }
        PrefCommitter.commitOrLog(ed);
        MyBackupAgent.notifyBackupDataChanged(ctx);
    }

    public static boolean isNotificationIconEnabled(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("screen_filter", Context.MODE_PRIVATE);
        // Defaults to true when the key was never written; no setter in this class writes it.
        boolean enabled = prefs.getBoolean("sf_noty_icon", true);
        return (enabled);
    }

    public static boolean isEnabled(Context ctx, int mode) {
        // Every mode defaults to disabled.
        boolean enabled = false;
        SharedPreferences prefs = ctx.getSharedPreferences("screen_filter", Context.MODE_PRIVATE);
        switch (mode) {
            case 2:
                enabled = prefs.getBoolean("sf_enabled_day", false);
                break;
            case 3:
                enabled = prefs.getBoolean("sf_enabled_night", false);
                break;
            default:
                enabled = prefs.getBoolean("sf_enabled", false);
                break;
        }
        return (enabled);
    }

    public static int getColor(Context ctx, int mode) {
        int col;
        SharedPreferences prefs = ctx.getSharedPreferences("screen_filter", Context.MODE_PRIVATE);
        switch (mode) {
            case 2:
                // A missing key falls back to opaque black for every mode.
                col = prefs.getInt("sf_color_day", Color.BLACK);
                break;
            case 3:
                col = prefs.getInt("sf_color_night", Color.BLACK);
                break;
            default:
                col = prefs.getInt("sf_color", Color.BLACK);
                break;
        }
        // Forces the alpha byte to 0xFF, so any alpha stored with the color is dropped; for
        // example, a stored 0x00112233 comes back as 0xFF112233.
        col |= 0xFF000000;
        return (col);
    }

    public static float getAlpha(Context ctx, int mode) {
        float alpha;
        SharedPreferences prefs = ctx.getSharedPreferences("screen_filter", Context.MODE_PRIVATE);
        switch (mode) {
            case 2:
                // Defaults differ by mode: 0.85 for the day and plain keys, 0.7 for the night key.
                alpha = prefs.getFloat("sf_alpha_day", 0.85F);
                break;
            case 3:
                alpha = prefs.getFloat("sf_alpha_night", 0.7F);
                break;
            default:
                alpha = prefs.getFloat("sf_alpha", 0.85F);
                break;
        }
        return (alpha);
    }
}

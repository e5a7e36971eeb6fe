/*
 * load reads five ints for one widget id and builds an ActionButtonSettings over the same file and
 * id. save writes those ints back and then asks the button settings to save themselves. delete
 * first loads the config so it knows which button keys exist, then removes all of them. Ids keep
 * widgets apart: widget 12's icon colour lives under ic12.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Per-widget quick-button settings in the "widget_quick_buttons" preferences file: colours and
 * sizes under a short prefix followed by the widget id, the buttons as an ActionButtonSettings
 * instance keyed by the same id.
 */
public final class WidgetConfig {
    public int appWidgetId;
    public int iconColor, bgColor;
    public int selectedIndex;
    public int portraitHeight, landscapeHeight;
    public ActionButtonSettings quickButtons;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("widget_quick_buttons", Context.MODE_PRIVATE);
    }

    public static WidgetConfig load(Context context, int appWidgetId) {
        SharedPreferences sp = prefs(context);
        WidgetConfig c = new WidgetConfig();
        c.appWidgetId = appWidgetId;
        c.iconColor = sp.getInt("ic" + appWidgetId, 0xFFFFFFFF);
        // With no stored value, the background is black at alpha 0x80 (half transparent) and the
        // icon is opaque white.
        c.bgColor = sp.getInt("bg" + appWidgetId, 0x80000000);
        c.selectedIndex = sp.getInt("si" + appWidgetId, 0);
        c.portraitHeight = sp.getInt("ph" + appWidgetId, 0);
        c.landscapeHeight = sp.getInt("lh" + appWidgetId, 0);
        c.quickButtons = new ActionButtonSettings(context, sp, appWidgetId);
        return c;
    }

    public final void save(Context context) {
        prefs(context).edit().putInt("ic" + appWidgetId, iconColor).putInt("bg" + appWidgetId, bgColor)
                .putInt("si" + appWidgetId, selectedIndex).putInt("ph" + appWidgetId, portraitHeight)
                .putInt("lh" + appWidgetId, landscapeHeight).apply();
        quickButtons.save();
    }

    public static void delete(Context context, int appWidgetId) {
        // Loading is needed only to learn this widget's button set, because the button keys are
        // derived from it.
        WidgetConfig c = load(context, appWidgetId);
        SharedPreferences.Editor e = prefs(context).edit();
        for (String k : new String[] { "ic", "bg", "si", "ph", "lh" }) {
            e.remove(k + appWidgetId);
        }
        e.remove(c.quickButtons.buildInstanceKey("noti_action_btns_selected"));
        // One key per action button this widget's ActionButtonSettings holds, built from each
        // button's summary.
        for (StatusInfo info : c.quickButtons.actionButtons.values()) {
            e.remove(c.quickButtons.buildKey("noti_action_btns", info.summary));
        }
        // Every removal is sent in a single apply.
        e.apply();
    }
}

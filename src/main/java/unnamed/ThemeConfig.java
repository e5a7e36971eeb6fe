/*
 * Theme colours read from a JSON string. The constructor picks the object stored under the given
 * theme name and overrides each default field that the object supplies. parseColor reads colours
 * as "0x"-prefixed hex strings and falls back to the current value for anything it cannot read.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ThemeConfig {
    /**
     * Defaults to false, so it stays false when the JSON cannot be parsed or the theme object is
     * missing. A theme object that lacks a "theme" key counts as light.
     */
    public boolean lightTheme;
    public boolean autoBackground = false;
    public int backgroundColor = 0xffffffff;
    public int titleColor = 0xff212121;
    public int descColor = 0xff424242;
    public int choiceColor = 0xff9E9E9E;
    public int adColor = 0xff9E9E9E;
    public int ctaBackgroundColor = 0xfff50057;
    public int ctaTextColor = 0xffffffff;

    public ThemeConfig(String jsonData, String theme) {
        try {
            final JSONObject config = new JSONObject(jsonData);
            // Throws JSONException when the string is not valid JSON or the key is absent; the opt
            // calls after it do not throw, so a failure leaves every field at its default.
            final JSONObject themeConfig = config.getJSONObject(theme);

            lightTheme = "light".equals(themeConfig.optString("theme", "light"));
            autoBackground = themeConfig.optBoolean("auto_bg", autoBackground);
            backgroundColor = parseColor(themeConfig, "bg_c", backgroundColor);
            titleColor = parseColor(themeConfig, "title_c", titleColor);
            descColor = parseColor(themeConfig, "desc_c", descColor);
            choiceColor = parseColor(themeConfig, "choice_c", choiceColor);
            adColor = parseColor(themeConfig, "ad_c", adColor);
            ctaBackgroundColor = parseColor(themeConfig, "cta_bg_c", ctaBackgroundColor);
            ctaTextColor = parseColor(themeConfig, "cta_text_c", ctaTextColor);
        } catch (JSONException e) {
        }
    }

    private static int parseColor(JSONObject jsonObject, String key, int defColor) {
        String colorStr = jsonObject.optString(key, null);
        // Missing, empty or unprefixed values, such as "ff0000" or "#ff0000", keep the default.
        if (TextUtils.isEmpty(colorStr)
                || !colorStr.startsWith("0x")) {
            return defColor;
        }

        try {
            long color = Long.parseLong(colorStr.substring(2), 16);
            // The length includes the "0x" prefix, so 8 means six hex digits with no alpha:
            // "0xff0000" becomes 0xffff0000, while "0x80ff0000" keeps its own alpha.
            if (colorStr.length() == 8) {
                // Set the alpha value
                color |= 0x00000000ff000000;
            }

            // The cast keeps the low 32 bits, so 0xffff0000L becomes a negative int holding the
            // same ARGB bits.
            return (int)color;
        } catch(NumberFormatException e) {
            return defColor;
        }
    }
}

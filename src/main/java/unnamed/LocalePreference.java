/*
 * A language picker that keeps the chosen language code in private preferences and reads it back.
 * On a change it resets DurationFormatter's cached labels and reopens StatusWnd. showPicker hands
 * the fixed code list, the default label, the current locale code and the title to
 * initLanguageList.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lorsaza.gphone.aDataOnOff.st.StatusWnd;

public final class LocalePreference extends SingleChoiceDialog {
    private static final String[] LOCALES = new String[]{
            "",
            "ar", "cs", "de", "en", "es", "fr", "hr", "hu",
            "in", "it", "ja", "ko", "nl",
            "pl", "pt", "ro", "ru", "sk", "sl",
            "sv", "th", "tr", "vi",
            "zh"

    };

    public LocalePreference(Context ctx) {
        super(ctx);
    }

    @Override
    protected final String getSavedLanguage(Context ctx) {
        SharedPreferences p = ctx.getSharedPreferences("MyLocalePicker", Context.MODE_PRIVATE);
        // Returns "" when nothing has been saved.
        return p.getString("locale", "");
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    protected final void saveLanguage(Context ctx, String lang) {
        SharedPreferences p = ctx.getSharedPreferences("MyLocalePicker", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = p.edit();
        ed.putString("locale", lang);
        // apply writes in the background, so the value is readable at once while the disk write
        // finishes later.
        ed.apply();
    }

    @Override
    protected final void onLocaleChanged(Context ctx) {
        // Clearing the labels makes durations use the new language's strings the next time they
        // are formatted.
        DurationFormatter.reset();

        Intent intent = new Intent(ctx, StatusWnd.class);
        // CLEAR_TOP finishes the activities above an existing StatusWnd, so that StatusWnd comes
        // back to the top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(intent);
    }

    public final void showPicker(Context ctx) {
        final String def = ctx.getString(ResourceIds4.bl_pref_sel_language_default);

        initLanguageList(ctx, LOCALES, def, LocaleManager.toLocaleCode(LocaleManager.getLocale(ctx)),
                ctx.getString(ResourceIds4.bl_pref_sel_language_title));
    }
}

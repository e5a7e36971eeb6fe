/*
 * Shows the language choice from LocaleManager as a single-choice AlertDialog. Tapping an item
 * goes to a LocaleChoiceListener built with this manager, the context and the locale and name
 * arrays. The hook is final, so subclasses cannot replace how the dialog is shown.
 */
package unnamed;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import java.util.Locale;

public abstract class SingleChoiceDialog extends LocaleManager {

    public SingleChoiceDialog(Context ctx) {
        super(ctx);
    }

    @Override
    protected final void showLanguageDialog(
            Context context, String title, String[] supported,
            int checked, Locale[] locales, String[] newNames) {
        // checked is the preselected index in supported; the dialog has only a title and the list,
        // with no buttons.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(supported, checked, new LocaleChoiceListener(this, context, locales, newNames))
                .show();
    }

}

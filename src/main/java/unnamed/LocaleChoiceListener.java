/*
 * Dialog click handler that picks entry which from the parallel locales and names arrays and
 * applies it through the dialog's changeLanguage. Both arrays must have at least as many entries
 * as the dialog has choices.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import java.util.Locale;

final class LocaleChoiceListener implements DialogInterface.OnClickListener {
    final SingleChoiceDialog sd;

    final Context context;

    final Locale[] locales;

    final String[] names;

    LocaleChoiceListener(SingleChoiceDialog sd, Context context, Locale[] locales, String[] names) {
        this.sd = sd;
        this.context = context;
        this.locales = locales;
        this.names = names;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        // The dialog is dismissed before the language changes.
        dlg.dismiss();

        sd.changeLanguage(context, locales[which], names[which]);
    }
}

/*
 * Handles a choice in a locale dialog: closes the dialog, then passes the locale and name at the
 * chosen index to changeLanguage. locales and names must be parallel arrays covering every dialog
 * item.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import java.util.Locale;

final class LocalePickListener implements DialogInterface.OnClickListener {
	final LocaleManager picker;
	final Context context;
	final Locale[] locales;
	final String[] names;
	
	LocalePickListener(LocaleManager picker, Context context, Locale[] locales, String[] names) {
		this.picker = picker;
		this.context = context;
		this.locales = locales;
		this.names = names;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		picker.changeLanguage(context, locales[which], names[which]);
	}
	
}

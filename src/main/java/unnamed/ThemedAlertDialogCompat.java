/*
 * Passes the context and theme id unchanged to ThemedAlertDialog and adds nothing.
 */
package unnamed;

import android.content.Context;

public class ThemedAlertDialogCompat extends ThemedAlertDialog {

    public ThemedAlertDialogCompat(Context context, int theme) {
        super(context, theme);
    }

}

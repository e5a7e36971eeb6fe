/*
 * Concrete ConfirmDialog2 with two static show overloads, one for a target fragment and one for an
 * activity. Each passes a new instance to the inherited show and casts the result back. onCreate
 * only applies, through setupStyle, the alert-dialog theme that ThemeResolver picks for the host
 * activity.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public final class SimpleDialogFragment extends ConfirmDialog2 {
    public static SimpleDialogFragment show(Fragment targetFragment, String tag, String title, String message, String positiveText, String negativeText) {
        return (SimpleDialogFragment) show(targetFragment, tag, title, message, positiveText, negativeText, new SimpleDialogFragment());
    }

    public static SimpleDialogFragment show(FragmentActivity activity, String tag, String title, String message, String positiveText, String negativeText) {
        return (SimpleDialogFragment) show(activity, tag, title, message, positiveText, negativeText, new SimpleDialogFragment());
    }

    @Override
    @SuppressLint({"MissingSuperCall"})
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is resolved from getActivity, so it follows whichever activity hosts the
        // dialog.
        super.setupStyle(savedInstanceState, ThemeResolver.getAlertDialogTheme(getActivity()));
    }
}

/*
 * Dialog button handler that moves the dialog's splash activity to its next step. It does nothing
 * once the dialog has no activity.
 */
package unnamed;

import android.content.DialogInterface;

final class SkypeInstalledClickListener implements DialogInterface.OnClickListener {
    final SkypeInstalledDialog dialog;

    SkypeInstalledClickListener(SkypeInstalledDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SplashWnd act = (SplashWnd) this.dialog.getActivity();
        if (act != null) {
            act.runStep(act.step + 1);
        }
    }
}

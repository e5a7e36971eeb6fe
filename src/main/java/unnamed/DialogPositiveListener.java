/*
 * Positive-button handler for a ConfirmDialog2 that passes the dialog's tag to
 * StatusListener.onLog. It prefers the target fragment and falls back to the host activity; either
 * is cast to StatusListener, so it must implement it.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

final class DialogPositiveListener implements DialogInterface.OnClickListener {
    final ConfirmDialog2 owner;

    DialogPositiveListener(ConfirmDialog2 dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String cmd = owner.getTag();
        StatusListener statusListener = (StatusListener) owner.getTargetFragment();
        if (statusListener != null) {
            statusListener.onLog(cmd);
            // Returning here keeps the activity from also receiving the tag.
            return;
        }
        FragmentActivity activity = owner.getActivity();
        if (activity != null) {
            statusListener = (StatusListener) activity;
            statusListener.onLog(cmd);
        }
    }
}

/*
 * On any click of the dialog it is attached to, starts a new ClearAllEventsTask for owner.owner,
 * whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ClearEventsClickListener owner;

    ConfirmClickListener(ClearEventsClickListener listener) {
        owner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new ClearAllEventsTask(owner.owner, (byte) 0).execute(new Void[0]);
    }
}

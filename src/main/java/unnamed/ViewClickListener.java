/*
 * A click listener that confirms NightTimeDialog2 through its static confirm method, whichever
 * view was clicked.
 */
package unnamed;

import android.view.View;

final class ViewClickListener implements View.OnClickListener {
    final NightTimeDialog2 owner;

    ViewClickListener(NightTimeDialog2 dialog) {
        owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        NightTimeDialog2.confirm(owner);
    }
}

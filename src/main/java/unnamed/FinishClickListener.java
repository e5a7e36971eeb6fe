/*
 * Dialog button listener that finishes the owning MarketLinkListener's window, whichever button
 * was pressed.
 */
package unnamed;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
    final MarketLinkListener owner;
    FinishClickListener(MarketLinkListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        owner.wnd.finish();
    }
}
